/*
 * Keeps the current thread's HttpServletRequest in a static ThreadLocal that getCurrentRequest
 * reads. Nothing in this class stores a request, so the getter returns null unless other code sets
 * it.
 */
package app.web;

import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.LoggerFactory;

public class RequestHolder implements ServletRequestListener {

    public static final ThreadLocal<HttpServletRequest> currentRequest;

    static {
        LoggerFactory.getLogger(RequestHolder.class);
        currentRequest = new ThreadLocal<>();
    }

    public static HttpServletRequest getCurrentRequest() {
        return currentRequest.get();
    }
}
