// Stand-in for the base ad SDK's JS bridge. The page calls Java through prompt(): the message
// "<protocol>://<Module>/<method>?<json>" calls the public method of that name on the registered
// module class whose simple name is <Module> (static, or on a new instance). Each parameter of the
// method gets, by its type: the Activity, the WebView, the page (JsModel), the arguments as a
// JSONObject, or as the raw JSON String. The prompt answers the method's result as a string ("" for
// none). injectJs defines window.<protocol>.<method>(args) for every method of every module, which
// returns the answer parsed as JSON where it is JSON, and then calls window.onBridgeReady() when
// the page has one.
package com.fineboost.utils.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.fineboost.utils.DLog;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JSBridge {

    public static final class Config {
        private String protocol;
        private final List<Class<?>> modules = new ArrayList<>();

        public synchronized void clear() {
            protocol = null;
            modules.clear();
        }

        public synchronized Config setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public synchronized Config registerModule(Class<?>... classes) {
            Collections.addAll(modules, classes);
            return this;
        }
    }

    private static final Config CONFIG = new Config();

    private JSBridge() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static String callJsPrompt(Activity activity, WebView webView, JsModel page, String message) {
        String protocol;
        List<Class<?>> modules;
        synchronized (CONFIG) {
            protocol = CONFIG.protocol;
            modules = new ArrayList<>(CONFIG.modules);
        }
        if (protocol == null || message == null || !message.startsWith(protocol + "://")) {
            return "";
        }
        String call = message.substring(protocol.length() + 3);
        int q = call.indexOf('?');
        String args = q < 0 || q == call.length() - 1 ? "{}" : call.substring(q + 1);
        String[] path = (q < 0 ? call : call.substring(0, q)).split("/");
        if (path.length != 2) {
            return "";
        }
        for (Class<?> module : modules) {
            Method method = module.getSimpleName().equals(path[0]) ? find(module, path[1]) : null;
            if (method == null) {
                continue;
            }
            try {
                JSONObject json = args.startsWith("{") ? new JSONObject(args) : null;
                Object[] given = {activity, webView, page, json, args};
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    for (Object value : given) {
                        if (types[i].isInstance(value)) {
                            values[i] = value;
                            break;
                        }
                    }
                }
                Object target = Modifier.isStatic(method.getModifiers()) ? null : module.getDeclaredConstructor().newInstance();
                Object result = method.invoke(target, values);
                return result == null ? "" : String.valueOf(result);
            } catch (Exception e) {
                DLog.d("JSBridge: " + message + " failed: " + e);
                return "";
            }
        }
        return "";
    }

    public static void injectJs(WebView webView) {
        StringBuilder js = new StringBuilder();
        synchronized (CONFIG) {
            if (CONFIG.protocol == null) {
                return;
            }
            js.append("(function(){var p='").append(CONFIG.protocol).append("',b=window[p]=window[p]||{};")
                    .append("function f(m,n){return function(a){var r=prompt(p+'://'+m+'/'+n+'?'+")
                    .append("JSON.stringify(a===undefined?{}:a));try{return JSON.parse(r);}catch(e){return r;}};}");
            for (Class<?> module : CONFIG.modules) {
                for (Method method : module.getDeclaredMethods()) {
                    if (Modifier.isPublic(method.getModifiers())) {
                        js.append("b['").append(method.getName()).append("']=f('").append(module.getSimpleName())
                                .append("','").append(method.getName()).append("');");
                    }
                }
            }
        }
        js.append("if(window.onBridgeReady)window.onBridgeReady();})();");
        webView.evaluateJavascript(js.toString(), null);
    }

    private static Method find(Class<?> module, String name) {
        for (Method method : module.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }
}
