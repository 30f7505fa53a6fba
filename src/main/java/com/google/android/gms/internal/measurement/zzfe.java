package com.google.android.gms.internal.measurement;

/**
 * Messages of the measurement bundles that are built through builders.
 */
public final class zzfe {

    private zzfe() {
    }

    /** A message that is merged through a builder. */
    public static final class zzb extends ExtendableMessage<zzb> {

        /** A builder that starts from this message. */
        public final a_2 j() {
            return new a_2(this);
        }

        /** It declares no fields of its own, so every field is kept as an unknown one. */
        @Override
        public final MutableMessage mergeFrom(InputReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !super.mergeField(input, tag)) {
                    return this;
                }
            }
        }

        /** Builds a zzb from a start message and the messages merged into it. */
        public static final class a_2 {
            private final zzb message = new zzb();

            a_2(zzb start) {
                a(start);
            }

            /** Merges the fields of the other message in; the later ones follow the earlier. */
            public final a_2 a(zzb other) {
                byte[] bytes = other.toByteArray();
                message.mergeFrom(new InputReader(bytes));
                return this;
            }

            public final zzb b() {
                return message;
            }
        }
    }
}
