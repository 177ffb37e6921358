/*
 * Wraps a ReceiverParameterDescriptor as a Kotlin no-argument function. invoke casts the stored
 * object back and returns it, and kinds 0 and 1 behave identically.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class ReceiverDescriptorSupplier extends Lambda<ReceiverParameterDescriptor> implements Function0<ReceiverParameterDescriptor> {

    public final int kind;
    public final Object descriptor;

    @Override // kotlin.jvm.functions.Function0 :
    public final ReceiverParameterDescriptor invoke() {
        switch (this.kind) {
            case 0: // ReceiverDescriptorSupplier(ReceiverParameterDescriptor) :
            {
                // Throws ClassCastException if the stored object is not a
                // ReceiverParameterDescriptor.
                return (ReceiverParameterDescriptor) this.descriptor;
            }
            case 1: // ReceiverDescriptorSupplier(ReceiverParameterDescriptor) :
            {
                return (ReceiverParameterDescriptor) this.descriptor;
            }
            default: {
                // Any other kind raises NullPointerException when invoked.
                throw null;
            }
        }
    }

    public ReceiverDescriptorSupplier(int kind, Object descriptor) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.kind = kind;
        this.descriptor = descriptor;
    }

}
