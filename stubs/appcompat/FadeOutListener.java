package appcompat;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Stands in for the animator listener that hides the action mode view once faded (kind 2). */
public final class FadeOutListener extends ViewPropertyAnimatorListenerAdapter {
    /**
     * No callback is overridden, so the end of the fade hides nothing, unlike AppCompat's
     * listener, which hides the action mode view and clears the animator.
     */
    public FadeOutListener(int kind, Object owner) {
    }
}
