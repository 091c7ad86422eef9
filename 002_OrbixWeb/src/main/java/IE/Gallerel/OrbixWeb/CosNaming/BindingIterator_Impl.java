package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;

/**
 * This class is a primitive implementation of BindingIterator.
 * It does not protect against any error conditions.
 **/

public class
BindingIterator_Impl extends _BindingIteratorImplBase
{
	 /**
	 * An array of the bindings to return to the client.
	 **/
	 	 private	 Binding[]		remainder;
	 	 	 
	 /**
	 * An int that simply indexes into the remainder array.
	 **/
	 	 private	 int				index;
	 	 
	 /**
	 * The BindingIterator constructor.  It just initializes its
	 * values to default.
	 **/
	 	  	 	 	  	public BindingIterator_Impl()
					throws SystemException
					{
					index = 0;
					// An empty array makes the first next_one or next_n call report false.
					remainder = new Binding[0];
					}
	 /**
	 * The BindingIterator constructor.
	 * <p>
	 * @param r		An array of Bindings to return to the client.
	 **/
	 	  	 	 	  	public BindingIterator_Impl(
	 	  	 	 	 	Binding[]			r
	 	  	 	 	 	)
					throws SystemException
					{
					index = 0;
					// The array is kept, not copied. r must be non-null because both next methods
					// read remainder.length.
					remainder = r;
					}
		
	 
	 /**
	 * Returns one binding if we have any left.  To do this, it checks
	 * to see if it's at the end of the remainder array.  If it
	 * is, then it clears the holder and returns false.
	 * <p>
	 * @param b		The holder for the Binding we're going to hand
	 * 				back to the client.
	 **/
	 	  	 	 	  	public boolean
					next_one(
	 	  	 	 	 	BindingHolder b
	 	  	 	 	 	)
					{
					if(index == remainder.length)
					{
					// The holder gets an empty Binding instead of keeping the entry from an
					// earlier call. Its name is an empty sequence, so the reply can carry it.
					b.value = new Binding(new NameComponent[0], BindingType.nobject);//clear out the holder for the user
					return false;
					}
					
					b.value = new Binding();
					// The holder receives the stored Binding itself, not a copy.
					b.value = remainder[index];
					index++;//advance to the next entry
					return true;
					}
					
	Binding[] resizeArray(Binding[] oldArray, int newSize) 
	{   
		Binding[] newArray = null;
		
		if ( oldArray != null )
		{
		 	newArray = new Binding[newSize];
			try 
			{
				System.arraycopy(oldArray, 0, newArray, 0, Math.min(oldArray.length, newSize));
			}
			catch ( Exception ex )
			{
				NSHelper.print(ex.toString(), false);
			}
		}
		else
		{
			newArray = new Binding[newSize];
		}

		return newArray;   
	} 

	 /**
	 * Returns up to n of the remaining bindings, or false if none are left.
	 * <p>
	 * @param n		The number of bindings we want returned.
	 * @param b		The holder for the Bindings we're going to hand
	 * 				back to the client.
	 **/
	 	  	 	 	  	public boolean
					next_n(
	 	  	 	 	 		int n,
	 	  	 	 	 		BindingListHolder b
	 	  	 	 	 	)
					{
					if (index == remainder.length)
					{
						// With no bindings left, an empty array is returned, never null.
						b.value = new Binding[0];
						return false;
					}

					// Example: with 5 bindings, index 3 and n 10, len is 2, so n becomes 2.
					int len = remainder.length - index;  			//get the starting new array size
					if(len < n)						//if we have less than they ask for, truncate it
						n = len;

					//copy the holder's array, or allocate one of the requested size
					b.value = resizeArray(b.value, n);

					//copy the pointers over one by one
					int count = 0;
					// Each pass advances index, so after the loop index points just past the last
					// binding handed out.
					while (count < n)
					{
						b.value[count] = new Binding();
						b.value[count] = remainder[index];
						count++;
						//advance to the *next* entry
						index++;
					}

					return true;
					}
					
	 /**
	 * Destroys myself
	 **/
	 	  	 	 	  	public void
					destroy()
					{
					try
					{		
		 									// A SystemException from dispose is ignored, so
		 									// destroy never reports failure.
		 									_CORBA.Orbix.dispose(this);
					}
					catch(SystemException s)
					{}
					}
}
