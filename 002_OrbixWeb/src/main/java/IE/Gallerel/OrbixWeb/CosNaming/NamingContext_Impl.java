package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundReason;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.SystemException;

public class NamingContext_Impl extends _NamingContextImplBase
{

	Hashtable     nsTable;
	NSloader      m_loader;

	final static boolean Debug = true;
	final static boolean nonDebug = false;

	// -------------------------------------------------------------
	// This is the constructor.
	// -------------------------------------------------------------
	public NamingContext_Impl ( String _marker, NSloader loader) throws SystemException
		{
		super(_marker, loader);

		// --- save m_loader ---
		m_loader = loader;
		nsTable		= new Hashtable(NSProperties.IT_NS_HASH_TABLE_SIZE,
		NSProperties.IT_NS_HASH_TABLE_LOAD_FACTOR             );
		 

		// --- if ( root ), then save root context ref ---
		if ( _marker.equals("root") )
			{
			NSProperties.m_root = this;
			}

		return;
		}




	// -------------------------------------------------------------
	// --- Set the CORE Naming Service repository.
	// --- If ok, GO means GO, and set te repository.
	// --- Else, NOGO means NOT GO, and don't set the repository.
	// -------------------------------------------------------------
	public static boolean setRepository (String input)
		{
		File f = new File(input);

		if ( ! f.isDirectory() )                // Is a directory?
			{
			NSHelper.print("Error. The specified repository " + input +
							" is not a directory." , nonDebug);
			return false;
			}
		if ( ! f.canWrite() )                   // Can be written to?
			{
			NSHelper.print(	"Error. No write permissions for specified " +
							"repository, " + input, nonDebug);
			return false;
			}
		NSProperties.repository = new String(input);
		return true;
		}





	// -------------------------------------------------------------
	// --- This method loads the hashTable with name mappings.
	// --- It returns a ref to the loaded Naming Context.
	// -------------------------------------------------------------
	public static NamingContext_Impl load ( String marker, NSloader loader )
		{
		boolean          rootFlag=false;
		Object           tempObject=null;
		int              i;
		String           line = "";
		RandomAccessFile	f;
		f = null;


 		// --- inform user ---
		NSHelper.print("Loading Naming Context with Marker '" + marker + "'.",
						nonDebug);

 		// --- if root marker, set root loading flag ---
		if ( marker.equals("root") )
			rootFlag=true;


		// --- open file with name NS_REPOSITORY/marker ---
		String fName = new String(NSProperties.repository + "/" + marker);
			File ff = new File(fName);
		if ( ! ff.exists() )
			{
			if ( rootFlag )
				{
				// --- create and save empty root ---
				NamingContext_Impl nc = null;
				try
					{
					nc = new NamingContext_Impl(marker, loader);
					}
				catch (SystemException e)
					{	
					NSHelper.print("Error creating NamingContext_Impl" +
						" : " + e.toString() , nonDebug);
					System.exit(1);
					}

                nc.save();
				return nc;
				}
			else
				{
				NSHelper.print("Error loading Naming Context with Marker '"
						+ marker + "'.", nonDebug);
				return null;
				}
			}

		
		if ( rootFlag )
			{
			try
				{
				f = new fileStream(fName,"rw");
				}
			catch (Exception e)
				{
				NSHelper.print(
						"Unexpected Error opening repository entry '" +
						fName + "'." ,nonDebug);
				NSHelper.print(e.toString(), nonDebug );
				System.exit(1);
				}

			try
				{
				line = f.readLine();
				}
			catch (Exception e)
				{
				NSHelper.print(
					"Error reading from repository entry '" +
						fName + "'." ,nonDebug);
				NSHelper.print(e.toString(), nonDebug );
				}

			i = line.lastIndexOf(' ');
			NSProperties.nextMarker = new Integer(line.substring(i+1)).intValue();
			}

		NamingContext_Impl nc = null;
		try
			{
			nc = new NamingContext_Impl (marker, loader);
			}
		catch (SystemException e)
			{
			NSHelper.print(
				"Unexpected Exception : " + e.toString(), nonDebug);
			}

		boolean morePairs = true;
		byte[] serialMap;
		String entryRead = "";
		while (morePairs )
			{
			entryRead = "";

			// --- open file ---
			if ( f == null )
				{
				try
					{
					f = new fileStream(fName,"rw");
					}
				catch (Exception e)
					{
					NSHelper.print(
						"Error opening repository entry '" +
						fName + "'.\n" + e.toString() ,nonDebug);
					}
				}

			if ( f == null )
				{
				NSHelper.print(
						"Error. Repository entry '" +
						fName + "' does not exist." ,nonDebug);
				}


			// --- read 1 line ---
			try
				{
				entryRead = f.readLine();
				}
			catch (Exception e)
				{
				NSHelper.print("Error reading object state : " +
					e.toString(), nonDebug);
				System.exit(1);
				}

			// --- if EOF, don't process null ---
			if ( entryRead != null )
				{
				serialMap = new byte[entryRead.length()];
				entryRead.getBytes(0,entryRead.length(),serialMap,0);
				nc.insertMapping( new NameMapping(serialMap) );
				}
			else
				{
				morePairs = false;
				}
			} // while


		// --- close file ---
		try
			{
			f.close();
			}
		catch (Exception e)
			{
			NSHelper.print(
					"Error closing file '" +
					fName + "'.\n" + e.toString() ,nonDebug);
			}
		return nc;
		}



	// -------------------------------------------------------------
	// --- This method rewrites all name mappings of this context
	// --- to disk. The root context also writes the next marker.
	// -------------------------------------------------------------
	public void save ()
		{
		boolean isRoot=false;


		// --- if ( root ), then wants to save next marker ---
		if ( _OrbixWeb.Object(this)._marker().equals("root") )
			isRoot=true;


		// --- open a file for writting ---
		String fName = new String( NSProperties.repository + "/" +
			_OrbixWeb.Object(this)._marker());
		RandomAccessFile	f=null;
		try
			{
			File ff = new File(fName);
			ff.delete();
			f = new fileStream(fName, "rw");
			}
		catch (Exception e)
			{
			NSHelper.print( "Error saving Naming Context with marker '" +
			_OrbixWeb.Object(this)._marker() + "'\n" + e.toString(), nonDebug);
			}

		if ( isRoot )
			{
			try
				{
				// --- write 'Next Marker' string ---
				String str=new String("Next Marker: "+NSProperties.nextMarker+"\n");
				byte[] strbyte = new byte[str.length()];
				for (int iii=0;iii<str.length();iii++)
					strbyte[iii] = (byte)str.charAt(iii);

				f.write(strbyte);
				}
			catch (Exception e)
				{
				NSHelper.print( "Error writing to file '" +
				fName + "'\n" + e.toString(), nonDebug);
				}
			}

		// --- save each name component in file as serilialised entries ---
		NameMapping  m = null;
		byte[] sM = null;
		Enumeration e = nsTable.elements();
		while(e.hasMoreElements())
			{
			m  = (NameMapping)e.nextElement();
			sM = m.toByteArray();

			// --- write this serialsed map to file --- 
			try
				{
				f.write(sM);
				}
			catch (Exception ee)
				{
				NSHelper.print( "Error writing to file '" +
				fName + "'\n" + ee.toString(), nonDebug);
				}
			}

		// --- close file ---
		try
			{
			f.close();
			}
		catch (Exception ee)
			{
			NSHelper.print( "Error closing file '" +
			fName + "'\n" + ee.toString(), nonDebug);
			}
		}


	// -------------------------------------------------------------
	// --- Appends a single name mapping to the end of this
	// --- context's repository file.
	// -------------------------------------------------------------
	final void save (String marker, NameMapping nm)
		{
		// --- open a file for appending ---
		String fName = new String( NSProperties.repository + "/" +
			_OrbixWeb.Object(this)._marker());

		fileStream f = null;

		try
			{
			f = new fileStream(fName, "rw");
			}
		catch (Exception e)
			{
			NSHelper.print( "Error saving Naming Context with marker '" +
			_OrbixWeb.Object(this)._marker() + "'\n" + e.toString(), nonDebug);
			}

		// --- save this name component in file as serialised entry ---
		NameMapping  m = null;
		byte[] sM = null;
		sM = nm.toByteArray();

		// --- write this serialsed map to file --- 
		try
			{
			f.gotoEnd();
			f.write(sM);
			f.close();
			}
		catch (Exception ee)
			{
			NSHelper.print( "Error writing to file '" +
			fName + "'\n" + ee.toString(), nonDebug);
			}
		}


	// -------------------------------------------------------------
	// --- Create and insert new mapping to NamingContext hashTable
	// -------------------------------------------------------------
	private final void insertMapping (NameMapping m)
		{

		// --- make nm ---
		NameComponent[] nc = new NameComponent[1];
		nc[0] = new NameComponent(m.entry.id, m.entry.kind);

		String key = new String( concatID_Kind(nc[0]) );
		nsTable.put( key, m);
		}



	// -------------------------------------------------------------
	// --- Builds the hash key "id \005 kind" for a name component
	// -------------------------------------------------------------
	private final String concatID_Kind ( NameComponent nc)
		{
		String temp = "";
		if ( nc.id != null)
			temp = nc.id;
		temp = temp + '\005';
		if ( nc.kind != null)
			temp = temp + nc.kind;
		return temp;
		}




	// -------------------------------------------------------------
	// --- Support for bind() and bind_context()
	// -------------------------------------------------------------
	private void multiBind (NameComponent[] n, org.omg.CORBA.Object obj, 
			BindingType tt)
			throws InvalidName, AlreadyBound, CannotProceed,
			SystemException, NotFound
		{
		org.omg.CORBA.Object rootAsObj;
		NamingContext rootAsNC;

		// --- n.length == 0 --- 
		if ( n.length == 0 )
			throw new InvalidName();


		// --- id == null or id.length == 0
		if (    (n[0].id == null     ) ||
				(n[0].id.length() == 0) ) 
			throw new InvalidName();

		// --- n.length == 1 ---
		if ( n.length == 1 )
			{
			String key = concatID_Kind( n[0] );
			NameMapping nm = (NameMapping)nsTable.get(key);
			/** 
			  *  If there is already a mapping in this NamingContext for
			  *  this Name component, then it throws an exception.
			  *  Note: it is possible to modify the state of an existing
			  *  name component. However, this is only achieveable with 
			  *  `rebind' - see below.
			  */
			if ( nm != null )
				{
				throw new AlreadyBound();
				}
			else
				{
				// --- create and save a name mapping ---
				nm = new NameMapping(n, tt.value(), obj);
				nsTable.put( key, nm);
				save( key, nm);
				return;
				}
			}


		// --- split into the leading components and the last one ---
		NameComponent[] newNC = new NameComponent[n.length-1];
		NameComponent[] lastNC = new NameComponent[1];

		// --- create newNC ---
		for ( int i=0 ; i < n.length-1 ; i++)
			{
			newNC[i] = new NameComponent();
			newNC[i] = n[i];
			}

		lastNC[0] = new NameComponent();
		lastNC[0] = n[n.length-1];

		// --- ask resolve() to do next step ---
		rootAsObj = null;
		rootAsObj = resolve (newNC);
		rootAsNC = null;
		rootAsNC = NamingContextHelper.narrow(rootAsObj);
		if(rootAsNC == null)
			{
			throw new NotFound (NotFoundReason.not_context, 
					n );
			}


		// --- tt ==> BindingType ---
		if ( tt == BindingType.nobject )
			{
			// --- pass the last component on to the resolved NC ---
			rootAsNC.bind(lastNC, obj);
			}
		else
			{
			NamingContext tmp;
			tmp = null;
			tmp = NamingContextHelper.narrow(obj);
			rootAsNC.bind_context(lastNC, tmp);
			}
		return;
		}

	// -------------------------------------------------------------
	// --- bind()
	// -------------------------------------------------------------
	public void bind (NameComponent[] n, org.omg.CORBA.Object obj) 
		throws NotFound, CannotProceed, InvalidName,	AlreadyBound, 
			SystemException
		{
		multiBind (n, obj, BindingType.nobject);
		}


	// -------------------------------------------------------------
	// --- rebind()
	// -------------------------------------------------------------
	public void rebind (NameComponent[] n, org.omg.CORBA.Object obj) 
		throws NotFound, CannotProceed, InvalidName,
			SystemException
		{
		try
			{
			unbind (n);
			}
		catch (NotFound e)
			{
			// --- no existing binding to replace ---
			}
		try
			{
			bind (n, obj);
			}
		catch (AlreadyBound e)
			{
			// --- shouldn't catch this ----- 
			}
		return;
		}


	// -------------------------------------------------------------
	// --- bind_context()
	// -------------------------------------------------------------
	public void bind_context (NameComponent[] n, NamingContext nc)
		throws NotFound, CannotProceed, InvalidName,
			AlreadyBound, SystemException
		{
		multiBind (n, nc, BindingType.ncontext);
		return;
		}



	// -------------------------------------------------------------
	// --- rebind_context()
	// -------------------------------------------------------------
	public void rebind_context (NameComponent[] n, NamingContext nc)
		throws NotFound, CannotProceed,	InvalidName
		{
		try
			{
			try
				{
				unbind	(n);
				}
			catch (NotFound e)
				{
				// --- no existing binding to replace ---
				}
			bind_context ( n, nc);
			}
		catch (org.omg.CORBA.SystemException e)
			{
			throw e;

			}	
		catch (AlreadyBound e)
			{
			// --- shouldn't catch this ----- 
			}
		return;
		}


	// -------------------------------------------------------------
	// --- resolve()
	// -------------------------------------------------------------
	public org.omg.CORBA.Object resolve ( NameComponent[] n) 
		throws NotFound, CannotProceed, InvalidName, SystemException
		{
		int length = n.length;
		NameMapping nm;
		org.omg.CORBA.Object tempObject=null;


		if ( length == 0 )
			throw new InvalidName();


		// --- id == null or id.length == 0
		if (    (n[0].id == null     ) ||
				(n[0].id.length() == 0) )
			throw new InvalidName();

	
		// --- look for name component and get NameMapping ---
		tempObject = null;
		String key = concatID_Kind(n[0]);
		nm = (NameMapping)nsTable.get(key);
	
		if ( nm != null )
			{
			// --- if this is the last nc in the array ---
			if (length == 1) 
				{
				// --- return the name component object ---
				return nm.getObject();
				}
			}

	
		// --- no mapping found ---
		else	
			{
			if ( length == 1 )
				throw new NotFound(NotFoundReason.not_object, 
					n );
			else
				throw new NotFound (NotFoundReason.not_context, 
					n );
			}

		// --- get another NameComponent array ---
		NameComponent[] rootKey = new NameComponent[length -1];
		for ( int i=0 ; i < length - 1 ; i++)
			{
			rootKey[i] = new NameComponent();
			rootKey[i] = n[i+1];
			}

		// --- get reference to the sub context ---
		NamingContext	rootContext;
		rootContext = NamingContextHelper.narrow(nm.getObject());

		if(rootContext == null)
			{
			throw new NotFound (NotFoundReason.not_context, 
					n );
			}

			// --- call resolve on the next context ---
			tempObject = rootContext.resolve(rootKey);
			return tempObject;
		}


	// -------------------------------------------------------------
	// --- unbind()
	// -------------------------------------------------------------
	public void unbind (NameComponent[] n) 
		throws NotFound, CannotProceed,	InvalidName,	
			SystemException
		{
		NameMapping nm;
		NamingContext context;
		String key;

		// --- n.length == 0 --- 
		if ( n.length == 0 )
			throw new InvalidName();


		// --- id == null or id.length == 0
		if (    (n[0] == null        ) ||
				(n[0].id == null     ) ||
				(n[0].id.length() == 0) )
			throw new InvalidName();

		// --- n.length == 1 ---
		if ( n.length == 1 )
			{
			key = concatID_Kind( n[0] );
			if ((nm = (NameMapping)nsTable.remove(key)) == null)
				throw new NotFound(NotFoundReason.not_object, n );
			else
				save();     // --- delete any old mapping on disk ---
				return;
			}



		// --- split into the leading components and the last one ---
		NameComponent[] newNC = new NameComponent[n.length-1];
		NameComponent[] lastNC=new NameComponent[1];

		// --- create newNC ---
		for ( int i=0 ; i < n.length-1 ; i++)
			{
			newNC[i] = new NameComponent();
			newNC[i] = n[i];
			}

		lastNC[0] = new NameComponent();
		lastNC[0] = n[n.length-1];

		// --- ask resolve() to do next step ---
		org.omg.CORBA.Object rootAsObj = null;
		rootAsObj = resolve (newNC);

		NamingContext rootAsNC = null;
		rootAsNC = NamingContextHelper.narrow(rootAsObj);
		if(rootAsNC == null)
			{
			throw new NotFound (NotFoundReason.not_context, 
					n );
			}

		// --- pass the last component on to the resolved NC ---
		rootAsNC.unbind(lastNC);
		return;
		}


	// -------------------------------------------------------------
	// --- new_context()
	// -------------------------------------------------------------
	public NamingContext new_context () throws SystemException
		{
		try
			{
			String marker = "";
			marker = "NC_" + NSProperties.nextMarker;
			NSProperties.nextMarker++;

			// --- create & save new context ---
			NamingContext_Impl nc = new NamingContext_Impl(marker, m_loader);
			nc.save();

			// --- save root context ---
			NSProperties.m_root.save();

			return nc;
			}

		catch (Exception ex) 
		{
			ex.printStackTrace();
		}

		return null;
		}


	// -------------------------------------------------------------
	// --- bind_new_context()
	// -------------------------------------------------------------
	public NamingContext bind_new_context ( NameComponent[] n) 
			throws NotFound, CannotProceed,	InvalidName, 
			AlreadyBound, SystemException
		{
		NamingContext nc = new_context();
		bind_context ( n, nc);
		return nc;
		}


	// -------------------------------------------------------------
	// --- destroy()
	// -------------------------------------------------------------
	public void destroy () throws NotEmpty, SystemException
		{
		if ( nsTable.size() != 0 )
			throw new NotEmpty();

		// --- delete file ---
		File f = new File (	NSProperties.repository +"/"+ 
			_OrbixWeb.Object(this)._marker());
		f.delete();
		return;
	    }



	// *************************************************************
	// --- For IE/List feature.
	// *************************************************************

	// -------------------------------------------------------------
	// --- resizeArray()
	//	Return of Binding[].
	//	If the input array is null, a new array of the given size
	//	is returned; otherwise a copy of the input array.
	// -------------------------------------------------------------
	Binding[] resizeArray ( Binding[] name, int newsize)
		{
		Binding[] results = null;

		if (name != null) {
		  results = new Binding[name.length];     
 		  try
 		    {
 		    System.arraycopy(name,0,results,0, name.length);
 		    }
 		  catch (Exception e)
 		    {
			NSHelper.print(e.toString(), Debug); 
			e.printStackTrace();
 		    }
		  } 
		  else	 {
 			results = new Binding[newsize];
 		  }
		 return results;
		}


	// -------------------------------------------------------------
	// --- dump()
	// -------------------------------------------------------------
	void dump ( Binding[] target )
		{
		return;		
		}


	// -------------------------------------------------------------
	// list()
	// -------------------------------------------------------------
	public void list ( int how_many, 
			BindingListHolder	bl_h, 
			BindingIteratorHolder bi_h)
		throws SystemException
		{
		Binding[] tmp;			// used to store those returned in Iterator
		int num = how_many;
		int noObjects = nsTable.size();
		int pos=0, i;

		// --- array of Bindings, each element contains
		//  a single Binding.
		// --- recall: Binding is structure
				//		   {  NameComponent[]  name
		//			   BindingType	 binding_type }

		// --- how_many is an IDL unsigned long; values above the int
		//  range arrive negative and also cover the whole table.
		if ( num < 0 || num >= noObjects ) 		// --- getting more than whole table?
			{
	        bl_h.value = new Binding[noObjects];

			Enumeration e = nsTable.elements();
			NameMapping	 m;
			i =0;
			while(e.hasMoreElements())
				{
				m  = (NameMapping)e.nextElement();
				bl_h.value[i++] = m.getBinding(); 
				}
			// --- Debugging ---
			dump(bl_h.value);
			return;    
			}

		bl_h.value = new Binding[num];
		tmp = new Binding[noObjects - num];

		// --- later part used in Iterator ---


		// --- store 'how many' requested Bindings in array called bl_h.value.
		NameMapping	 m;
		Enumeration e = nsTable.elements();
		for( i=0 ; i < num ; i++)
			{
			m  = (NameMapping)e.nextElement();
			bl_h.value[i] = m.getBinding(); 
			}

		// --- what about 'how_many' = 0 special case ---
		if ( num == 0 )
			bl_h.value = resizeArray(bl_h.value, 1);

		// --- store remaining Bindings in array tmp[] ---
		pos = 0;
		while(i < nsTable.size())
			{
			m  = (NameMapping)e.nextElement();
			tmp[pos++] = m.getBinding();
			i++;
			}

		// --- get an Iterator servant and init with tmp ---
		BindingIteratorHolder b_h;
		BindingIterator_Impl  biI;
		b_h = new BindingIteratorHolder();
		biI = new BindingIterator_Impl(tmp);
		b_h.value = new BindingIterator_Impl();
		b_h.value = biI;

		bi_h.value = b_h.value;   // return in the OUT args..
		dump(tmp);
		return;
		}
}
