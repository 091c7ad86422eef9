package IE.Gallerel.OrbixWeb.Features;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConfigTest {

    @Test public void settingsComeFromTheFileAndSystemProperties() {
	// only OrbixWeb.properties (src/main/resources) sets it
	assertEquals("100", Config.getConfigItem("IT_DAEMON_SERVER_RANGE"));
	assertEquals("100", Config.getConfigItem("OrbixWeb.IT_DAEMON_SERVER_RANGE"));
	// the pom passes -DOrbixWeb.IT_REQ_CACHE_SIZE=12 to the tests
	assertEquals(12, Config.get_REQ_CACHE_SIZE());
	assertEquals("", Config.getConfigItem("IT_NAMES_REPOSITORY_PATH"));
	assertNull(Config.get_IIOP_PROXY_HOST());
    }
}
