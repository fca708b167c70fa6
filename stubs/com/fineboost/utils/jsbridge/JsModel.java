// Stand-in for the base ad SDK's JS-bridge page type: the page object that JSBridge hands to a
// module's method along with the activity and the WebView.
package com.fineboost.utils.jsbridge;

public interface JsModel {
}
