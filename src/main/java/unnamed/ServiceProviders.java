/*
 * Supplies fixed coroutine service implementations directly in code: each static method builds a
 * one-element list holding a new Android provider and returns its iterator, rethrowing any
 * construction failure as a ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

public final class ServiceProviders {

    public static Iterator exceptionHandlerIterator() { // kotlinx.coroutines.CoroutineExceptionHandler
        try {
            // A new handler instance is created on every call, so separate calls get separate
            // objects.
            final List<CoroutineExceptionHandler> exceptionHandlerList = Arrays.asList(
                    new AndroidExceptionPreHandler()
            );
            return exceptionHandlerList.iterator();
        }
        catch (Throwable e) {
            // Any Throwable, errors included, is rethrown keeping its message and cause, matching
            // the error type java.util.ServiceLoader reports for broken providers.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator mainDispatcherFactoryIterator() { // kotlinx.coroutines.internal.MainDispatcherFactory
        try {
            final List<MainDispatcherFactory> dispatcherFactoryList = Arrays.asList(
                    new AndroidDispatcherFactory()
            );
            // The list comes from Arrays.asList, so calling remove on this iterator is
            // unsupported.
            return dispatcherFactoryList.iterator();
        }
        catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

}
