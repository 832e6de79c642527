// Stand-in for AgentWeb's WebViewClient: the plain platform client, which MyWebClient extends.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
