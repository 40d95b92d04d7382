package b.c.a;

/**
 * Type parameter TranscodeType is passed through to TransitionOptions unchanged, with a as its own self type.
 */
public final class a<TranscodeType> extends com.bumptech.glide.TransitionOptions<a<TranscodeType>, TranscodeType> {

}
