/*
 * Receives dynamic CORBA requests for the daemon interface and routes each one, by operation name,
 * to one of the abstract methods that a concrete subclass supplies. For each recognised name,
 * _invoke builds an NVList in the order of the operation's signature. In-arguments get empty Anys
 * that carry only a typecode, and out-arguments get Anys that hold a holder object. The request
 * fills the list, then the dispatcher pulls out Java values and calls the subclass. Operations
 * with a boolean result wrap it in a fresh Any and set it as the reply result; the others reply
 * through their out-holders alone. A name that matches no branch ends in BAD_OPERATION.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.IntHolderHolder;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.TCKind;

/**
* _IT_daemonSkeleton.java .
* This is the DSI skeleton of a IT_daemon object
**/

public abstract class _IT_daemonSkeleton extends DynamicImplementation

  {
    // Constructor
    protected _IT_daemonSkeleton() {};

    // Names of all the interfaces implemented by this class.
    public String[] _ids() {return _IT_daemonStub._interfaces;}

    /**
     * Entry point that the DynamicImplementation contract calls for each incoming request. All
     * decoding lives in the static dispatcher, and this method only supplies the target object.
     */
    public void invoke (ServerRequest r)
      {
        // Passing this as impl means the subclass's overrides of the abstract operations receive
        // the decoded call.
        _invoke(r, this);
      }

     /**
      * Extracts the name of the operation from the request, unpacks its arguments and calls the
      * matching abstract method. Boolean results are placed in the reply; unknown operations
      * raise BAD_OPERATION.
      */
    public static void _invoke(
      ServerRequest r,
      _IT_daemonSkeleton impl)
      {
        // The name is read once and compared with equals in every branch, so matching is exact and
        // case-sensitive. For example, "lookup" does not reach the lookUp branch and falls through
        // to BAD_OPERATION.
        String  opname = r.op_name();
        ORB.init().create_any();
        // Every recognised branch replaces this with its own list, sized to that operation's
        // argument count, before handing it to the request.
        NVList list = null;
        // Assigned only in branches whose operation returns a boolean. Java accepts leaving it
        // unassigned elsewhere because no other branch reads it.
        Any outAny;

        // Seven entries, added in signature order: three in-strings, then four out-strings. The
        // request fills entries by position, so moving an add_value call would put a value into
        // the wrong parameter.
        if (opname.equals ("getImplementationDetails")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(7);
          // Each in-argument Any starts empty. Setting its type beforehand tells the request how
          // to decode that slot.
          Any a1 = ORB.init().create_any();
          // A string typecode with bound 0 denotes an unbounded string, so any length is accepted.
          a1.type(ORB.init().create_string_tc(0));
          // Entries are added with no name, so position alone links them to the signature. ARG_IN
          // marks the slot as filled from the incoming message.
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          // An out-string is wrapped twice: the outer holder is the Streamable the Any carries,
          // and its value, a StringHolder, is what the implementation receives.
          StringHolderHolder sh1 = new StringHolderHolder();
          // Inserting the Streamable gives the Any both its type and its value from the holder. No
          // separate type call is needed for out slots.
          a4.insert_Streamable(sh1);
          // ARG_OUT means the request does not decode anything into this slot; it is only carried
          // back in the reply.
          list.add_value(null, a4, ARG_OUT.value);

          Any a5 = ORB.init().create_any();
          StringHolderHolder sh2 = new StringHolderHolder();
          a5.insert_Streamable(sh2);
          list.add_value(null, a5, ARG_OUT.value);

          Any a6 = ORB.init().create_any();
          StringHolderHolder sh3 = new StringHolderHolder();
          a6.insert_Streamable(sh3);
          list.add_value(null, a6, ARG_OUT.value);

          Any a7 = ORB.init().create_any();
          StringHolderHolder sh4 = new StringHolderHolder();
          a7.insert_Streamable(sh4);
          list.add_value(null, a7, ARG_OUT.value);

          // This call must come before any extract call. Until the request fills the list, the
          // in-argument Anys hold a type but no value, and extract_string would have nothing to
          // read.
          r.params(list);

          // Perform abstract method

          impl.getImplementationDetails(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string(),
          sh1.value,
          sh2.value,
          sh3.value,
          sh4.value);

          // Every branch returns after its call, so control never reaches the BAD_OPERATION at the
          // end once a name has matched.
          return;
        }

        // Same layout as getImplementationDetails, cut to two out-strings: five entries, three in
        // and two out.
        if (opname.equals ("getIIOPDetails")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(5);
          // The three in-strings are added before the out slots, matching the order in which they
          // are extracted below.
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          StringHolderHolder sh1 = new StringHolderHolder();
          a4.insert_Streamable(sh1);
          list.add_value(null, a4, ARG_OUT.value);

          Any a5 = ORB.init().create_any();
          StringHolderHolder sh2 = new StringHolderHolder();
          a5.insert_Streamable(sh2);
          list.add_value(null, a5, ARG_OUT.value);

          // The list is filled here, and the three extract_string calls in the argument list read
          // what it placed in a1 to a3.
          r.params(list);

          // Perform abstract method

          impl.getIIOPDetails(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string(),
          sh1.value,
          sh2.value);

          // No result is set because the operation is void; the reply data comes from the two out
          // slots.
          return;
        }

        // Five entries: an in-string, an in unsigned long, then three out-strings.
        if (opname.equals ("registerPersistentServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(5);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          // An IDL unsigned long maps to a Java int. A value of 3000000000 on the wire arrives as
          // 3000000000 − 4294967296 = −1294967296 through extract_ulong.
          a2.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          StringHolderHolder sh1 = new StringHolderHolder();
          a3.insert_Streamable(sh1);
          list.add_value(null, a3, ARG_OUT.value);

          Any a4 = ORB.init().create_any();
          StringHolderHolder sh2 = new StringHolderHolder();
          a4.insert_Streamable(sh2);
          list.add_value(null, a4, ARG_OUT.value);

          Any a5 = ORB.init().create_any();
          StringHolderHolder sh3 = new StringHolderHolder();
          a5.insert_Streamable(sh3);
          list.add_value(null, a5, ARG_OUT.value);

          // After this, a1 carries the string and a2 the unsigned long that are extracted in the
          // call below.
          r.params(list);

          // Perform abstract method

          impl.registerPersistentServer(
          a1.extract_string(),
          a2.extract_ulong(),
          sh1.value,
          sh2.value,
          sh3.value);

          return;
        }

        // The only operation here that mixes directions mid-list: in-string, out string sequence,
        // in octet, in string. The out slot must therefore be the second add_value, not the last.
        if (opname.equals ("lookUp")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(4);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          // Unlike the string outs, the sequence holder itself is passed to the implementation,
          // which is expected to set its value.
          stringSeqHolder ssh1 = new stringSeqHolder();
          a2.insert_Streamable(ssh1);
          list.add_value(null, a2, ARG_OUT.value);

          Any a3 = ORB.init().create_any();
          // An octet maps to a Java byte. The wire value 255 comes out of extract_octet as −1, and
          // 200 comes out as −56.
          a3.type(ORB.init().get_primitive_tc(TCKind.tk_octet));
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          a4.type(ORB.init().create_string_tc(0));
          list.add_value(null, a4, ARG_IN.value);

          // The Anys a1, a3 and a4 are filled here; a2 is left as the holder put in above.
          r.params(list);

          // Perform abstract call
          outAny.insert_boolean(impl.lookUp(
          a1.extract_string(),
          ssh1,
          a3.extract_octet(),
          a4.extract_string()));

          // DSI requires params before result, and this ordering keeps that. The boolean is sent
          // back as the operation's return value.
          r.result(outAny);

          return;
        }

        // Two in-arguments: a string and a sequence of strings. The boolean answer goes into the
        // reply result.
        if (opname.equals ("addHostsToServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          // The sequence typecode comes from the helper, because a user-defined sequence has no
          // primitive typecode the ORB can hand out.
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          // Once this call returns, a2 holds the encoded sequence, which is read through a stream
          // below rather than with an extract method.
          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // If the filled Any's type does not equal the sequence typecode, BAD_TYPECODE is raised
          // before the implementation runs, so it never receives a sequence decoded with the wrong
          // layout.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          // Any has no extract method for this user type. The helper therefore reads the sequence
          // from an input stream opened on the Any and returns a Java String array.
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.addHostsToServer(
          s1,
          ss1));

          // Sets the boolean returned by addHostsToServer as the reply result.
          r.result(outAny);

          return;
        }

        // Decoded the same way as addHostsToServer: a string, then a helper-read string sequence
        // guarded by a typecode check.
        if (opname.equals ("addHostsToGroup")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // This check runs only after s1 has been extracted, so a bad sequence type raises
          // BAD_TYPECODE with the string already read but with nothing passed to the
          // implementation.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          // The String array is decoded from the filled Any and passed as addHostsToGroup's second
          // argument.
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.addHostsToGroup(
          s1,
          ss1));

          r.result(outAny);

          return;
        }

        // Same two-argument layout as the other add operations, with the boolean sent back as the
        // result.
        if (opname.equals ("addGroupsToServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // Guards the sequence decode exactly as in the other branches that read a string
          // sequence.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.addGroupsToServer(
          s1,
          ss1));

          r.result(outAny);

          return;
        }

        // Removal counterpart with the same layout: string name, string sequence, boolean result.
        if (opname.equals ("delHostsFromServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // A typecode mismatch stops the request before delHostsFromServer is called, so no
          // partial removal is started.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.delHostsFromServer(
          s1,
          ss1));

          r.result(outAny);

          return;
        }

        // Same decode path as addHostsToGroup, ending in delHostsFromGroup.
        if (opname.equals ("delHostsFromGroup")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.delHostsFromGroup(
          s1,
          ss1));

          r.result(outAny);

          return;
        }

        // Same decode path as addGroupsToServer, ending in delGroupsFromServer.
        if (opname.equals ("delGroupsFromServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          // The decoded array becomes the second argument of delGroupsFromServer.
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());

          // Perform abstract call
          outAny.insert_boolean(impl.delGroupsFromServer(
          s1,
          ss1));

          r.result(outAny);

          return;
        }

        // An in-string and an out string sequence, plus a boolean result. This is two list entries
        // but three values in the reply.
        if (opname.equals ("listHostsInServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          // The holder is placed in the Any and then given to the implementation, so the list it
          // fills is the one that belongs to this out slot.
          stringSeqHolder ssh1 = new stringSeqHolder();
          a2.insert_Streamable(ssh1);
          list.add_value(null, a2, ARG_OUT.value);

          r.params(list);

          // Perform abstract call
          outAny.insert_boolean(impl.listHostsInServer(
          a1.extract_string(),
          ssh1));

          // Both the boolean result and the holder-backed out sequence make up the reply.
          r.result(outAny);

          return;
        }

        // Same layout as listHostsInServer: a string in, a string sequence out through a holder,
        // and a boolean result.
        if (opname.equals ("listHostsInGroup")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          stringSeqHolder ssh1 = new stringSeqHolder();
          a2.insert_Streamable(ssh1);
          list.add_value(null, a2, ARG_OUT.value);

          r.params(list);

          // Perform abstract call
          outAny.insert_boolean(impl.listHostsInGroup(
          a1.extract_string(),
          ssh1));

          r.result(outAny);

          return;
        }

        // Same layout as the two list-hosts operations, calling listGroupsInServer.
        if (opname.equals ("listGroupsInServer")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          stringSeqHolder ssh1 = new stringSeqHolder();
          a2.insert_Streamable(ssh1);
          list.add_value(null, a2, ARG_OUT.value);

          r.params(list);

          // Perform abstract call
          outAny.insert_boolean(impl.listGroupsInServer(
          a1.extract_string(),
          ssh1));

          r.result(outAny);

          return;
        }

        // No in-arguments at all: the list's single entry is an out slot holding a server-details
        // sequence, and the operation is void.
        if (opname.equals ("listActiveServers")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(1);
          Any a1 = ORB.init().create_any();
          // The holder is passed straight to listActiveServers, which supplies the sequence for
          // the reply.
          serverDetailsSeqHolder _h1 = new serverDetailsSeqHolder();
          a1.insert_Streamable(_h1);
          list.add_value(null, a1, ARG_OUT.value);

          r.params(list);

          // Perform abstract method

          impl.listActiveServers(
          _h1);

          return;
        }

        // Two in-strings and a void operation. No result Any is created and r.result is not
        // called.
        if (opname.equals ("killServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.killServer(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Four in-arguments: a string, two string sequences and an unsigned long.
        if (opname.equals ("newSharedServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(4);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          a4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
          list.add_value(null, a4, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // The two sequences are checked and decoded one after the other. A mismatch in a3 raises
          // BAD_TYPECODE after ss1 has already been read, but still before newSharedServer runs.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());
          if( !a3.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          // Both arrays are read through the helper in the same way; the unsigned long is
          // extracted inside the call below.
          String[] ss2 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a3.create_input_stream());

          // Perform abstract method

          impl.newSharedServer(
          s1,
          ss1,
          ss2,
          a4.extract_ulong());

          return;
        }

        // Extends newSharedServer's four in-arguments with a second unsigned long and a signed
        // long, for six entries in all.
        if (opname.equals ("newSharedServer2")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(6);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          a4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
          list.add_value(null, a4, ARG_IN.value);

          Any a5 = ORB.init().create_any();
          a5.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
          list.add_value(null, a5, ARG_IN.value);

          Any a6 = ORB.init().create_any();
          // A signed IDL long covers −2147483648 to 2147483647, so it fits a Java int without the
          // sign wrap that the unsigned slots can show.
          a6.type(ORB.init().get_primitive_tc(TCKind.tk_long));
          list.add_value(null, a6, ARG_IN.value);

          // All six slots are in-arguments, so after this every Any has a value and no out slot is
          // involved.
          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());
          if( !a3.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss2 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a3.create_input_stream());

          // Perform abstract method

          impl.newSharedServer2(
          s1,
          ss1,
          ss2,
          a4.extract_ulong(),
          a5.extract_ulong(),
          a6.extract_long());

          return;
        }

        // Same layout and decode order as newSharedServer; only the called method differs.
        if (opname.equals ("newUnSharedServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(4);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a3, ARG_IN.value);

          Any a4 = ORB.init().create_any();
          a4.type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
          list.add_value(null, a4, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          // Each of the two sequences has its own typecode check, in the same order as in the
          // shared-server branches.
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());
          if( !a3.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss2 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a3.create_input_stream());

          // Perform abstract method

          impl.newUnSharedServer(
          s1,
          ss1,
          ss2,
          a4.extract_ulong());

          return;
        }

        // Three in-arguments: a string and two string sequences, with no numeric slot.
        if (opname.equals ("newPerMethodServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(3);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type());
          list.add_value(null, a3, ARG_IN.value);

          r.params(list);

          // Extract arguments from typecodes
          String s1 = a1.extract_string();
          if( !a2.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss1 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a2.create_input_stream());
          // The second sequence is checked only after the first is decoded, so errors are found in
          // argument order.
          if( !a3.type().equal(IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.type())){
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
          }
          String[] ss2 = IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper.read(a3.create_input_stream());

          // Perform abstract method

          impl.newPerMethodServer(
          s1,
          ss1,
          ss2);

          return;
        }

        // An in-string and an out string sequence. Unlike the list-hosts operations, it is void
        // and sets no result.
        if (opname.equals ("listServers")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          // The holder given to listServers is the one stored in the out slot's Any.
          stringSeqHolder ssh1 = new stringSeqHolder();
          a2.insert_Streamable(ssh1);
          list.add_value(null, a2, ARG_OUT.value);

          r.params(list);

          // Perform abstract method

          impl.listServers(
          a1.extract_string(),
          ssh1);

          return;
        }

        // A single in-string and nothing returned.
        if (opname.equals ("deleteServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(1);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.deleteServer(
          a1.extract_string());

          return;
        }

        // A single in-string, with the boolean answer returned as the reply result.
        if (opname.equals ("serverExists")){

          // Create return type
          outAny = ORB.init().create_any();

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(1);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          r.params(list);

          // Perform abstract call
          outAny.insert_boolean(impl.serverExists(
          a1.extract_string()));

          // The result is set after params, following the same order as the other boolean
          // branches.
          r.result(outAny);

          return;
        }

        // Eleven entries: one in-string, then out slots in signature order. These are three
        // strings, one integer, three more strings and three string sequences.
        if (opname.equals ("getServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(11);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          StringHolderHolder sh1 = new StringHolderHolder();
          a2.insert_Streamable(sh1);
          list.add_value(null, a2, ARG_OUT.value);

          Any a3 = ORB.init().create_any();
          StringHolderHolder sh2 = new StringHolderHolder();
          a3.insert_Streamable(sh2);
          list.add_value(null, a3, ARG_OUT.value);

          Any a4 = ORB.init().create_any();
          StringHolderHolder sh3 = new StringHolderHolder();
          a4.insert_Streamable(sh3);
          list.add_value(null, a4, ARG_OUT.value);

          Any a5 = ORB.init().create_any();
          // The integer out slot uses an IntHolder wrapped in IntHolderHolder, mirroring how the
          // string outs are wrapped. The inner IntHolder becomes the fifth argument.
          IntHolderHolder lh1 = new IntHolderHolder();
          a5.insert_Streamable(lh1);
          list.add_value(null, a5, ARG_OUT.value);

          Any a6 = ORB.init().create_any();
          StringHolderHolder sh4 = new StringHolderHolder();
          a6.insert_Streamable(sh4);
          list.add_value(null, a6, ARG_OUT.value);

          Any a7 = ORB.init().create_any();
          StringHolderHolder sh5 = new StringHolderHolder();
          a7.insert_Streamable(sh5);
          list.add_value(null, a7, ARG_OUT.value);

          Any a8 = ORB.init().create_any();
          StringHolderHolder sh6 = new StringHolderHolder();
          a8.insert_Streamable(sh6);
          list.add_value(null, a8, ARG_OUT.value);

          // The three sequence outs come last, and their holders are passed directly as the ninth
          // to eleventh arguments.
          Any a9 = ORB.init().create_any();
          stringSeqHolder ssh1 = new stringSeqHolder();
          a9.insert_Streamable(ssh1);
          list.add_value(null, a9, ARG_OUT.value);

          Any a10 = ORB.init().create_any();
          stringSeqHolder ssh2 = new stringSeqHolder();
          a10.insert_Streamable(ssh2);
          list.add_value(null, a10, ARG_OUT.value);

          Any a11 = ORB.init().create_any();
          stringSeqHolder ssh3 = new stringSeqHolder();
          a11.insert_Streamable(ssh3);
          list.add_value(null, a11, ARG_OUT.value);

          // Only a1 is filled from the message; the other ten slots are outputs.
          r.params(list);

          // Perform abstract method

          impl.getServer(
          a1.extract_string(),
          sh1.value,
          sh2.value,
          sh3.value,
          lh1.value,
          sh4.value,
          sh5.value,
          sh6.value,
          ssh1,
          ssh2,
          ssh3);

          return;
        }

        // Thirteen entries: getServer's layout with two extra integer out slots placed ninth and
        // tenth, just before the three sequence outs.
        if (opname.equals ("getServer2")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(13);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          StringHolderHolder sh1 = new StringHolderHolder();
          a2.insert_Streamable(sh1);
          list.add_value(null, a2, ARG_OUT.value);

          Any a3 = ORB.init().create_any();
          StringHolderHolder sh2 = new StringHolderHolder();
          a3.insert_Streamable(sh2);
          list.add_value(null, a3, ARG_OUT.value);

          Any a4 = ORB.init().create_any();
          StringHolderHolder sh3 = new StringHolderHolder();
          a4.insert_Streamable(sh3);
          list.add_value(null, a4, ARG_OUT.value);

          Any a5 = ORB.init().create_any();
          IntHolderHolder lh1 = new IntHolderHolder();
          a5.insert_Streamable(lh1);
          list.add_value(null, a5, ARG_OUT.value);

          Any a6 = ORB.init().create_any();
          StringHolderHolder sh4 = new StringHolderHolder();
          a6.insert_Streamable(sh4);
          list.add_value(null, a6, ARG_OUT.value);

          Any a7 = ORB.init().create_any();
          StringHolderHolder sh5 = new StringHolderHolder();
          a7.insert_Streamable(sh5);
          list.add_value(null, a7, ARG_OUT.value);

          Any a8 = ORB.init().create_any();
          StringHolderHolder sh6 = new StringHolderHolder();
          a8.insert_Streamable(sh6);
          list.add_value(null, a8, ARG_OUT.value);

          Any a9 = ORB.init().create_any();
          // The two added integer outs are wrapped like the first one, and their inner IntHolders
          // become the ninth and tenth arguments.
          IntHolderHolder lh2 = new IntHolderHolder();
          a9.insert_Streamable(lh2);
          list.add_value(null, a9, ARG_OUT.value);

          Any a10 = ORB.init().create_any();
          IntHolderHolder lh3 = new IntHolderHolder();
          a10.insert_Streamable(lh3);
          list.add_value(null, a10, ARG_OUT.value);

          Any a11 = ORB.init().create_any();
          stringSeqHolder ssh1 = new stringSeqHolder();
          a11.insert_Streamable(ssh1);
          list.add_value(null, a11, ARG_OUT.value);

          Any a12 = ORB.init().create_any();
          stringSeqHolder ssh2 = new stringSeqHolder();
          a12.insert_Streamable(ssh2);
          list.add_value(null, a12, ARG_OUT.value);

          Any a13 = ORB.init().create_any();
          stringSeqHolder ssh3 = new stringSeqHolder();
          a13.insert_Streamable(ssh3);
          list.add_value(null, a13, ARG_OUT.value);

          // As in getServer, only the first slot is decoded from the request.
          r.params(list);

          // Perform abstract method

          impl.getServer2(
          a1.extract_string(),
          sh1.value,
          sh2.value,
          sh3.value,
          lh1.value,
          sh4.value,
          sh5.value,
          sh6.value,
          lh2.value,
          lh3.value,
          ssh1,
          ssh2,
          ssh3);

          return;
        }

        // Three in-strings, extracted in order as the three arguments of a void call.
        if (opname.equals ("addMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(3);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addMarker(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string());

          return;
        }

        // Two in-strings. It is the removal partner of addMarker, taking one fewer argument.
        if (opname.equals ("removeMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeMarker(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Same three-string layout as addMarker, calling addUnsharedMarker.
        if (opname.equals ("addUnsharedMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(3);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addUnsharedMarker(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string());

          return;
        }

        // Same two-string layout as removeMarker, calling removeUnsharedMarker.
        if (opname.equals ("removeUnsharedMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeUnsharedMarker(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Same three-string layout, calling addSharedMarker.
        if (opname.equals ("addSharedMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(3);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addSharedMarker(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string());

          return;
        }

        // Same two-string layout, calling removeSharedMarker.
        if (opname.equals ("removeSharedMarker")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeSharedMarker(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Same three-string layout, calling addMethod.
        if (opname.equals ("addMethod")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(3);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          Any a3 = ORB.init().create_any();
          a3.type(ORB.init().create_string_tc(0));
          list.add_value(null, a3, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addMethod(
          a1.extract_string(),
          a2.extract_string(),
          a3.extract_string());

          return;
        }

        // Same two-string layout, calling removeMethod.
        if (opname.equals ("removeMethod")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeMethod(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // One in-string, void.
        if (opname.equals ("newDirectory")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(1);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.newDirectory(
          a1.extract_string());

          return;
        }

        // An in-string followed by an in boolean. The boolean typecode lets extract_boolean return
        // a Java boolean directly.
        if (opname.equals ("deleteDirectory")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.deleteDirectory(
          a1.extract_string(),
          a2.extract_boolean());

          return;
        }

        // Two in-strings, void. This branch and the branches that follow, down to removeDirRights,
        // share this layout and differ only in the method called.
        if (opname.equals ("changeOwnerServer")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.changeOwnerServer(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to changeOwnerDir.
        if (opname.equals ("changeOwnerDir")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.changeOwnerDir(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to addInvokeRights.
        if (opname.equals ("addInvokeRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addInvokeRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to removeInvokeRights.
        if (opname.equals ("removeInvokeRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeInvokeRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to addLaunchRights.
        if (opname.equals ("addLaunchRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addLaunchRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to removeLaunchRights.
        if (opname.equals ("removeLaunchRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeLaunchRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to addInvokeRightsDir.
        if (opname.equals ("addInvokeRightsDir")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addInvokeRightsDir(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to removeInvokeRightsDir.
        if (opname.equals ("removeInvokeRightsDir")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeInvokeRightsDir(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to addLaunchRightsDir.
        if (opname.equals ("addLaunchRightsDir")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addLaunchRightsDir(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to removeLaunchRightsDir.
        if (opname.equals ("removeLaunchRightsDir")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeLaunchRightsDir(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to addDirRights.
        if (opname.equals ("addDirRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.addDirRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Two in-strings passed to removeDirRights; this is the last name checked before the
        // request is rejected.
        if (opname.equals ("removeDirRights")){

          // Assign arguments to list and extract them from Any's in list
          list = ORB.init().create_list(2);
          Any a1 = ORB.init().create_any();
          a1.type(ORB.init().create_string_tc(0));
          list.add_value(null, a1, ARG_IN.value);

          Any a2 = ORB.init().create_any();
          a2.type(ORB.init().create_string_tc(0));
          list.add_value(null, a2, ARG_IN.value);

          r.params(list);

          // Perform abstract method

          impl.removeDirRights(
          a1.extract_string(),
          a2.extract_string());

          return;
        }

        // Reached only when no branch matched the name, raising minor code 0 with COMPLETED_MAYBE.
        // A new operation needs its own branch above this line and a matching abstract method
        // below.
        throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
      }

      /**
       * Called with three decoded in-strings. The four StringHolders come from the out slots of
       * the seven-entry list, so values set on them belong to those slots.
       */
      public abstract void getImplementationDetails(
      String arg1,
      String arg2,
      String arg3,
      StringHolder arg4,
      StringHolder arg5,
      StringHolder arg6,
      StringHolder arg7
      );

      /**
       * Three in-strings and two StringHolders taken from the five-entry list's out slots.
       */
      public abstract void getIIOPDetails(
      String arg1,
      String arg2,
      String arg3,
      StringHolder arg4,
      StringHolder arg5
      );

      /**
       * arg2 comes from an unsigned long, so it may be negative for wire values above 2147483647.
       * The three holders back the out slots.
       */
      public abstract void registerPersistentServer(
      String arg1,
      int arg2,
      StringHolder arg3,
      StringHolder arg4,
      StringHolder arg5
      );

      /**
       * Its boolean becomes the reply result. arg2 is the holder in the second slot, and arg3 is
       * an octet that may arrive negative.
       */
      public abstract boolean lookUp(
      String arg1,
      stringSeqHolder arg2,
      byte arg3,
      String arg4
      );

      /**
       * Receives the array already decoded and typecode-checked by the dispatcher; the return
       * value is sent as the result.
       */
      public abstract boolean addHostsToServer(
      String arg1,
      String[] arg2
      );

      /**
       * Same contract as addHostsToServer: decoded name and array in, boolean out as the reply
       * result.
       */
      public abstract boolean addHostsToGroup(
      String arg1,
      String[] arg2
      );

      /**
       * Receives the string and decoded array; the return value becomes the reply result.
       */
      public abstract boolean addGroupsToServer(
      String arg1,
      String[] arg2
      );

      /**
       * Receives the string and decoded array; the return value becomes the reply result.
       */
      public abstract boolean delHostsFromServer(
      String arg1,
      String[] arg2
      );

      /**
       * Receives the string and decoded array; the return value becomes the reply result.
       */
      public abstract boolean delHostsFromGroup(
      String arg1,
      String[] arg2
      );

      /**
       * Receives the string and decoded array; the return value becomes the reply result.
       */
      public abstract boolean delGroupsFromServer(
      String arg1,
      String[] arg2
      );

      /**
       * arg2 is the out slot's holder, and the boolean returned is the reply result.
       */
      public abstract boolean listHostsInServer(
      String arg1,
      stringSeqHolder arg2
      );

      /**
       * arg2 is the out slot's holder, and the boolean returned is the reply result.
       */
      public abstract boolean listHostsInGroup(
      String arg1,
      stringSeqHolder arg2
      );

      /**
       * arg2 is the out slot's holder, and the boolean returned is the reply result.
       */
      public abstract boolean listGroupsInServer(
      String arg1,
      stringSeqHolder arg2
      );

      /**
       * The sole argument is the holder in the list's only entry, an out slot.
       */
      public abstract void listActiveServers(
      serverDetailsSeqHolder arg1
      );

      /**
       * Called with two decoded strings; the dispatcher sets no result.
       */
      public abstract void killServer(
      String arg1,
      String arg2
      );

      /**
       * arg2 and arg3 are decoded arrays, and arg4 comes from an unsigned long.
       */
      public abstract void newSharedServer(
      String arg1,
      String[] arg2,
      String[] arg3,
      int arg4
      );

      /**
       * arg4 and arg5 come from unsigned longs and may read negative; arg6 is a signed long.
       */
      public abstract void newSharedServer2(
      String arg1,
      String[] arg2,
      String[] arg3,
      int arg4,
      int arg5,
      int arg6
      );

      /**
       * Same arguments as newSharedServer, in the same order.
       */
      public abstract void newUnSharedServer(
      String arg1,
      String[] arg2,
      String[] arg3,
      int arg4
      );

      /**
       * A string and two decoded arrays; no numeric argument.
       */
      public abstract void newPerMethodServer(
      String arg1,
      String[] arg2,
      String[] arg3
      );

      /**
       * arg2 is the out slot's holder; the dispatcher sets no result.
       */
      public abstract void listServers(
      String arg1,
      stringSeqHolder arg2
      );

      /**
       * Called with one decoded string.
       */
      public abstract void deleteServer(
      String arg1
      );

      /**
       * The boolean returned becomes the reply result.
       */
      public abstract boolean serverExists(
      String arg1
      );

      /**
       * arg2 to arg11 are the inner holders of the ten out slots, in list order: three strings,
       * one integer, three strings, three sequences.
       */
      public abstract void getServer(
      String arg1,
      StringHolder arg2,
      StringHolder arg3,
      StringHolder arg4,
      IntHolder arg5,
      StringHolder arg6,
      StringHolder arg7,
      StringHolder arg8,
      stringSeqHolder arg9,
      stringSeqHolder arg10,
      stringSeqHolder arg11
      );

      /**
       * Like getServer, but with integer holders arg9 and arg10 placed before the three sequence
       * holders.
       */
      public abstract void getServer2(
      String arg1,
      StringHolder arg2,
      StringHolder arg3,
      StringHolder arg4,
      IntHolder arg5,
      StringHolder arg6,
      StringHolder arg7,
      StringHolder arg8,
      IntHolder arg9,
      IntHolder arg10,
      stringSeqHolder arg11,
      stringSeqHolder arg12,
      stringSeqHolder arg13
      );

      /**
       * Called with three decoded strings, in slot order.
       */
      public abstract void addMarker(
      String arg1,
      String arg2,
      String arg3
      );

      public abstract void removeMarker(
      String arg1,
      String arg2
      );

      public abstract void addUnsharedMarker(
      String arg1,
      String arg2,
      String arg3
      );

      public abstract void removeUnsharedMarker(
      String arg1,
      String arg2
      );

      public abstract void addSharedMarker(
      String arg1,
      String arg2,
      String arg3
      );

      public abstract void removeSharedMarker(
      String arg1,
      String arg2
      );

      public abstract void addMethod(
      String arg1,
      String arg2,
      String arg3
      );

      public abstract void removeMethod(
      String arg1,
      String arg2
      );

      public abstract void newDirectory(
      String arg1
      );

      /**
       * arg2 comes from the in-boolean slot.
       */
      public abstract void deleteDirectory(
      String arg1,
      boolean arg2
      );

      public abstract void changeOwnerServer(
      String arg1,
      String arg2
      );

      public abstract void changeOwnerDir(
      String arg1,
      String arg2
      );

      public abstract void addInvokeRights(
      String arg1,
      String arg2
      );

      public abstract void removeInvokeRights(
      String arg1,
      String arg2
      );

      public abstract void addLaunchRights(
      String arg1,
      String arg2
      );

      public abstract void removeLaunchRights(
      String arg1,
      String arg2
      );

      public abstract void addInvokeRightsDir(
      String arg1,
      String arg2
      );

      public abstract void removeInvokeRightsDir(
      String arg1,
      String arg2
      );

      public abstract void addLaunchRightsDir(
      String arg1,
      String arg2
      );

      public abstract void removeLaunchRightsDir(
      String arg1,
      String arg2
      );

      public abstract void addDirRights(
      String arg1,
      String arg2
      );

      public abstract void removeDirRights(
      String arg1,
      String arg2
      );

  }
