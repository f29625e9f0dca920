// Stand-in for the host platform: base of a call to the signing server.
package kd.ebg.receipt.business.receipt.atom;

import java.util.Map;

import kd.ebg.egf.common.framework.communication.TcpConnector;

public abstract class AbstractSignImpl {
    public abstract String pack();

    public abstract String parse(String responseStr);

    public abstract String getConnectionURI();

    public abstract Map<String, String> getHttpHeader();

    public String doBiz() {
        return parse(TcpConnector.send("signPort", pack()));
    }
}
