package b.c.a;

/**
 * Type parameter TranscodeType is passed through to i_2 unchanged, with a as its own self type.
 */
public final class a<TranscodeType> extends i_2<a<TranscodeType>, TranscodeType> {

}
