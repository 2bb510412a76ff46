// Stand-in for eu.inloop AndroidViewModel's ViewModelHelper (library not served by any registry).
package eu.inloop.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a screen's view model in the screen's androidx ViewModelStore, which survives configuration
 * changes and is cleared only when the screen is finished for good.
 */
public final class ViewModelHelper {

    private ViewModelHelper() {
    }

    /** Holds one screen's view model; destroys it when the store is cleared. */
    public static final class Holder extends ViewModel {
        @Nullable
        AbstractViewModel<?> model;

        @Override
        protected void onCleared() {
            AbstractViewModel<?> m = model;
            model = null;
            if (m != null) {
                m.onDestroy();
            }
        }
    }

    /** The screen's view model: the kept one, or a new one created with the given class. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <M extends AbstractViewModel<?>> M obtain(@NonNull ViewModelStoreOwner owner,
            @NonNull Class<?> modelClass, @Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        Holder holder = holder(owner);
        if (holder.model == null) {
            AbstractViewModel<?> model;
            try {
                model = (AbstractViewModel<?>) modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create view model " + modelClass.getName(), e);
            }
            holder.model = model;
            model.onCreate(arguments, savedInstanceState);
        }
        return (M) holder.model;
    }

    /** Destroys the screen's view model now, so that the next obtain creates a new one. */
    public static void remove(@NonNull ViewModelStoreOwner owner) {
        holder(owner).onCleared();
    }

    private static Holder holder(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(Holder.class);
    }

    /** The class given for type parameter {@code index} of {@code base} by {@code from}'s declaration. */
    @Nullable
    public static Class<?> typeArgument(@NonNull Class<?> from, @NonNull Class<?> base, int index) {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        for (Class<?> c = from; c != null && c != base; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType p = (ParameterizedType) superType;
            TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < vars.length && i < args.length; i++) {
                Type arg = args[i];
                while (arg instanceof TypeVariable && resolved.containsKey(arg)) {
                    arg = resolved.get(arg);
                }
                resolved.put(vars[i], arg);
            }
        }
        return rawClass(resolved.get(base.getTypeParameters()[index]));
    }

    @Nullable
    private static Class<?> rawClass(@Nullable Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : null;
        }
        return null;
    }
}
