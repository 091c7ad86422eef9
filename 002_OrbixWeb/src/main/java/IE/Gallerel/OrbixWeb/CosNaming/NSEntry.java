/*
 * Holds one binding of a naming context: id, kind, stringified object reference and binding type.
 * It converts the binding to and from a flat byte record whose fields are separated by zero bytes.
 * The string constructor builds an entry from separate values; the byte-array constructor parses a
 * record and normalises the kind placeholder and the binding type.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public class NSEntry 
{

	public String id;
	public String kind;
	public String objectRef;
	
	protected String bindingType;
	private   byte[] byteArray;
	private   byte[] strippedByteArray;
	private   int    length;


//----------------------------------------------------------------------------------------------------
// NSEntry
//----------------------------------------------------------------------------------------------------
NSEntry(String theID,String theKind,String theObjectRef,String theBindingType) {

	this.id          =    new String(theID);
	
	// A null kind is stored as "<null-kind>" so the field always has text; the byte constructor
	// turns that placeholder back into "", not null.
	if (theKind == null)
		this.kind        =    "<null-kind>";
	else this.kind        =    new String(theKind);
		
	this.objectRef   =    new String(theObjectRef);
	this.bindingType =    new String(theBindingType);
	
}
//----------------------------------------------------------------------------------------------------
// NSEntry
//----------------------------------------------------------------------------------------------------
NSEntry(byte[] theData) {

	int x;
        int startpos1,endpos1,startpos2,endpos2,startpos3,endpos3;

	this.length = theData.length - 3;
 		
	// Each scan stops on a zero byte; a record with fewer than three of them runs past the end and
	// throws ArrayIndexOutOfBoundsException.
	for(x = 0 ; theData[x] != 0 ; x++);
	startpos1 = 0;
	endpos1   = x;
	x++;
	
	for(; theData[x] != 0; x++);
	startpos2 = endpos1+1;
	// The endpos values are lengths, not end offsets. For "a\0b\0IOR\0nobject\n" (16 bytes):
	// endpos1 = 1, startpos2 = 2, endpos2 = 1, startpos3 = 4 and endpos3 = 3.
	endpos2   = x - endpos1-1;
	x++;

	for(; theData[x] != 0; x++);
	startpos3 = startpos2+endpos2+1;
	endpos3   = x - endpos2 -endpos1-2;

	// The String(byte[], hibyte, offset, count) constructor with hibyte 0 maps each byte to one
	// char.
	id =  	    new String(theData,0,startpos1,endpos1);
	kind =      new String(theData,0,startpos2,endpos2);
	
	if (kind.equals("<null-kind>"))
		kind = "";
		
	objectRef = new String(theData,0,startpos3,endpos3);
	// The binding type is everything after the third zero byte except the last byte of the array;
	// in the example that is offsets 8 to 14, "nobject".
	bindingType = new String(theData,0,startpos3+endpos3+1,theData.length-1-(startpos3+endpos3+1));
	// Any type other than exactly "nobject" is treated as a context.
	if (!bindingType.equals("nobject"))
		bindingType = "ncontext";

}

//----------------------------------------------------------------------------------------------------
// toByteArray
//----------------------------------------------------------------------------------------------------
protected byte[] toByteArray() {

 	int currentPosition = 0;
        
	// Each of the four fields is followed by a zero byte, and a newline ends the record, hence the
	// sum plus five. For id "a", kind "b", objectRef "IOR" and bindingType "nobject" that gives 12
	// + 5 = 17 bytes, with '\n' at index 16.
	length = id.length()+kind.length() + objectRef.length() + bindingType.length() +5;
       	byteArray = new byte[length];
	
	// getBytes copies the low byte of each char. The separators are zero because a new array
	// starts zeroed; each explicit 0 store lands on the first byte of the next field, which that
	// field then overwrites.
	id.getBytes(0,id.length(),byteArray,currentPosition);
	currentPosition+=id.length()+1;
	byteArray[currentPosition] = 0;
	
	kind.getBytes(0,kind.length(),byteArray,currentPosition);
	currentPosition+=kind.length()+1;
	byteArray[currentPosition] = 0;

	objectRef.getBytes(0,objectRef.length(),byteArray,currentPosition);
	currentPosition+=objectRef.length()+1;
	byteArray[currentPosition] = 0;
	
	bindingType.getBytes(0,bindingType.length(),byteArray,currentPosition);
	currentPosition+=bindingType.length()+1;
	byteArray[currentPosition] = '\n';
	
	return byteArray;

}

//----------------------------------------------------------------------------------------------------
// length
//----------------------------------------------------------------------------------------------------
protected int length() {
	// Returns the field lengths plus three, one for each separator between the four fields; this
	// is two less than the array toByteArray builds.
	return id.length()+kind.length() + objectRef.length() + bindingType.length() +3;
}

//----------------------------------------------------------------------------------------------------
// toString
//----------------------------------------------------------------------------------------------------
public String toString() {
	// Joins the fields with no separator, so the result cannot be split back into fields.
	return id+kind+objectRef+bindingType;
}

} // eof NSEntry
