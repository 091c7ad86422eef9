package IE.Gallerel.OrbixWeb.Features;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConfigTest {

    @Test public void settingsComeFromTheFileAndSystemProperties() {
	// OrbixWeb.properties (src/main/resources) names this machine
	assertEquals("localhost", Config.getConfigItem("IT_LOCAL_HOSTNAME"));
	assertEquals("localhost", Config.getConfigItem("OrbixWeb.IT_LOCAL_HOSTNAME"));
	// the pom passes -DOrbixWeb.IT_REQ_CACHE_SIZE=12 to the tests
	assertEquals(12, Config.get_REQ_CACHE_SIZE());
	assertEquals("", Config.getConfigItem("IT_NAMES_REPOSITORY_PATH"));
	assertNull(Config.get_IIOP_PROXY_HOST());
    }
}
