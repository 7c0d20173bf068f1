/*
 * Holds only the nested exception; the private constructor keeps the class from being made.
 * Because the exception extends Glide's MissingComponentException, code that catches that type
 * catches it too.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Glide's Registry errors over the copies' {@link ModelLoader} (ModelLoaderRegistry throws them).
 */
public final class Registry {

    private Registry() {
    }

    /** No registered loader takes the model's class, or none of those that do handles the model. */
    public static class NoModelLoaderAvailableException
            extends com.bumptech.glide.Registry.MissingComponentException {

        /**
         * Used when no loader is registered for the model's class; the message names that class.
         */
        public NoModelLoaderAvailableException(@NonNull Object model) {
            super("Failed to find any ModelLoaders registered for model class: " + model.getClass());
        }

        /**
         * Used when loaders exist for the class but none accepted this instance; the message lists
         * the candidates and the model's toString.
         */
        public <M> NoModelLoaderAvailableException(@NonNull M model,
                                                   @NonNull List<ModelLoader<M, ?>> candidates) {
            super("Found ModelLoaders for model class: " + candidates
                    + ", but none that handle this specific model instance: " + model);
        }
    }
}
