// Stand-in for DSBridge for X5 (wendu.dsbridgex5.DWebView, not served): an X5 WebView that registers
// Java objects for the page and answers their calls the way DSBridge 2.x does. The page calls
// window._dsbridge.call("[namespace.]method", "{\"data\":{...},\"_dscbstub\":\"cbName\"}"): a method
// (JSONObject, CompletionHandler) answers later through window.cbName(value), a method (JSONObject)
// answers at once with its return value.
package wendu.dsbridgex5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Registers an object whose @JavascriptInterface methods the page calls as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** Registers the object of the page's methods without a namespace. */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /** Runs a script in the page, on the main thread. */
    public void u(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** The object the page reaches as window._dsbridge. */
    public final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return error("Js bridge called, but can't find a corresponded JavascriptObject, namespace: " + namespace);
            }
            JSONObject arg;
            try {
                arg = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            } catch (Exception e) {
                return error("Js bridge called with an argument that is not a JSON object: " + argStr);
            }
            final String callbackName = arg.optString("_dscbstub", null);
            arg.remove("_dscbstub");
            JSONObject data = arg.optJSONObject("data");
            if (data == null) {
                data = arg;
            }
            Class<?> cls = target.getClass();
            try {
                if (callbackName != null) {
                    Method method = cls.getMethod(methodName, JSONObject.class, CompletionHandler.class);
                    if (method.isAnnotationPresent(JavascriptInterface.class)) {
                        method.invoke(target, data, new PageCallback(callbackName));
                        return "";
                    }
                } else {
                    Method method = cls.getMethod(methodName, JSONObject.class);
                    if (method.isAnnotationPresent(JavascriptInterface.class)) {
                        Object ret = method.invoke(target, data);
                        return ret == null ? "" : String.valueOf(ret);
                    }
                }
            } catch (NoSuchMethodException e) {
                return error("Not find method \"" + methodName + "\" implementation! please check if the signature or namespace of the method is right");
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                return error("Call of \"" + methodName + "\" failed: " + cause);
            }
            return error("Method " + methodName + " is not invoked, since it is not declared with JavascriptInterface annotation!");
        }

        /**
         * Every failure is logged to the page console and the call still returns an empty string,
         * so the page cannot tell an error from an empty answer.
         */
        private String error(String message) {
            u("console.error(" + JSONObject.quote(message) + ")");
            return "";
        }
    }

    private final class PageCallback implements CompletionHandler {
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void complete(String retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(String value) {
            answer(value, false);
        }

        private void answer(String value, boolean last) {
            String v = value == null ? "undefined" : JSONObject.quote(value);
            String script = "try{" + name + "(" + v + ");" + (last ? "delete window." + name + ";" : "") + "}catch(e){};";
            u(script);
        }
    }
}
