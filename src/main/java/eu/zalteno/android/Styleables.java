package eu.zalteno.android;

/**
 * The attribute arrays of the custom views, as aapt generates them from res/values/attrs.xml.
 */
public final class Styleables {
    public static final int[] AvatarView = R.styleable.AvatarView;
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;
    public static final int[] RelatedPersonsTutorialStepView = R.styleable.RelatedPersonsTutorialStepView;
}
