// Stand-in for eu.inloop AndroidViewModel's AbstractViewModel (library not served by any registry).
package eu.inloop.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A view model that outlives its screen's views: created once per screen, bound to each new view,
 * destroyed when the screen is finished for good.
 *
 * @param <T> the view interface the model talks to
 */
public abstract class AbstractViewModel<T extends IView> {

    @Nullable
    private T view;
    @Nullable
    private T emptyView;

    /** Called once, when the screen first creates the model. */
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    /** Called for every new view of the screen. */
    public void onBindView(@NonNull T view) {
        this.view = view;
    }

    /** The bound view, or null between the view's destruction and the next bind. */
    @Nullable
    public T getView() {
        return view;
    }

    /** The bound view, or a view that ignores every call while none is bound. */
    @NonNull
    public T getViewOptional() {
        if (view != null) {
            return view;
        }
        if (emptyView == null) {
            emptyView = createEmptyView();
        }
        return emptyView;
    }

    /** Forgets the view when the screen's view is destroyed. */
    public void clearView() {
        view = null;
    }

    /** Called once, when the screen is finished for good. */
    public void onDestroy() {
        view = null;
    }

    @SuppressWarnings("unchecked")
    private T createEmptyView() {
        Class<?> type = ViewModelHelper.typeArgument(getClass(), AbstractViewModel.class, 0);
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        if (type != null && type.isInterface()) {
            interfaces.add(type);
        }
        interfaces.add(IView.class);
        InvocationHandler ignore = (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return args != null && args.length == 1 && proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "empty view of " + getClass().getSimpleName();
                default:
                    return defaultValue(method.getReturnType());
            }
        };
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), ignore);
    }

    @Nullable
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
