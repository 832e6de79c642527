// Stand-in for AgentWeb's AgentWebConfig: only the debug switch the app reads.
package com.just.agentweb;

public class AgentWebConfig {
    public static boolean DEBUG = false;
}
