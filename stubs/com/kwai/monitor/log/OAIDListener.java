// Plain stand-in for the Kuaishou analytics SDK (OAID listener), written for this project.
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
