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
        public final Builder toBuilder() {
            return new Builder(this);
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
        public static final class Builder {
            private final zzb message = new zzb();

            Builder(zzb start) {
                mergeFrom(start);
            }

            /** Merges the fields of the other message in; the later ones follow the earlier. */
            public final Builder mergeFrom(zzb other) {
                byte[] bytes = other.toByteArray();
                message.mergeFrom(new InputReader(bytes));
                return this;
            }

            public final zzb build() {
                return message;
            }
        }
    }
}
