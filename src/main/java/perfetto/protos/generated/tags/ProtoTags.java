/*
 * Declares four int constants whose names repeat their values, with NEG marking the negative ones.
 */
package perfetto.protos.generated.tags;

public final class ProtoTags {
  public static final int TAG_349120891 = 349120891;
  public static final int TAG_344657515 = 344657515;
  public static final int TAG_NEG_1782146534 = -1782146534;
  public static final int TAG_NEG_1087736939 = -1087736939;
}
