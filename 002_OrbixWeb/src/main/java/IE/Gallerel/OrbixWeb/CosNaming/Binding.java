/*
 * One naming entry: a name held as an array of NameComponent, paired with a BindingType. clone
 * gives the copy its own name array and re-resolves the binding type, but leaves the NameComponent
 * elements shared with the original.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public final class Binding implements java.lang.Cloneable
{
        public NameComponent[] binding_name;
        public BindingType binding_type;

        public Binding()
        {
        }

        public Binding(NameComponent[] _binding_name, BindingType _binding_type)
        {
                binding_name = _binding_name;
                binding_type = _binding_type;
        }

        public java.lang.Object clone()
        {
                try
                {
                        Binding copy = (Binding)super.clone();
                        if (this.binding_name != null)
                        {
                                // Cloning an array is shallow: the copy gets a new array, but the
                                // NameComponent objects in it are the same ones.
                                copy.binding_name = this.binding_name.clone();
                        }
                        if (this.binding_type != null)
                        {
                                // BindingType.clone returns the shared constant for this value
                                // through from_int, not a new object.
                                copy.binding_type = (BindingType)this.binding_type.clone();
                        }
                        return copy;
                }
                catch (java.lang.CloneNotSupportedException e)
                {
                        // The checked exception is rethrown as an Error, so clone need not declare
                        // it.
                        throw new java.lang.Error(e.getMessage());
                }
        }

}
