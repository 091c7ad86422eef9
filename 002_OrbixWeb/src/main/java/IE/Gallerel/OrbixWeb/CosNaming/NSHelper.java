/*
 * Offers a tagged console print and a parser that turns a dotted name string into a NameComponent
 * array, one component per segment, with id and kind both set to that segment.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public class NSHelper 
{

public static void 
print(String theText,boolean turnOn) {
	
	// turnOn picks the "Debug - " prefix; false gives "OrbixWeb Names - ".
	if (turnOn)
		System.out.println("Debug - "+theText);
	else
		System.out.println("OrbixWeb Names - "+theText);	

}

//----------------------------------------------------------------------------------------------------
// stringToName() - splits a given name string broken up by the "." delimiter into a name type
//----------------------------------------------------------------------------------------------------
public static NameComponent[] 
stringToName(String name) {

	// Without a dot, the whole string, even "", becomes a single component.
	if (name.indexOf('.') == -1) {
		NameComponent theName[] = new NameComponent[1];
		theName[0] = new NameComponent(name,name);
		return theName;
	}
	else {
	
		int x,y,start,count;
		
		count = 0 ;
		start = 0 ;
	
		for(x = 0 ; x < name.length() ; x++)
			if (name.charAt(x) == '.') count++;

		// The number of dots plus one gives the segment count: "a.b.c" has two dots and yields
		// three components.
		NameComponent theName[] = new NameComponent[count+1];

		count = 0;
		
		for(x = 0 ; x < name.length() ; x++) {
			if (name.charAt(x) == '.') {
				theName[count] = new NameComponent(name.substring(start,x),name.substring(start,x));
				count++;
				start=x+1;
			}
			// The last character closes the final segment even when it is itself a dot, so "a."
			// ends with an empty ("","") component; ".a" and "a..b" likewise produce empty
			// components.
			if (x == name.length()-1)
				theName[count] = new NameComponent(name.substring(start,x+1),name.substring(start,x+1));
			
		}
	
		return theName;
	}
}


} // eof NSHelper
