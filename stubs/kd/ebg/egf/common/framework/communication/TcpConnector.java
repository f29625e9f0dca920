// Stand-in for the host platform: its one connector, TCP to the front-end or the signer named in the request context.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class TcpConnector {
    /** Sends the text to ip and the port under portKey, and reads the answer to the end. */
    public static String send(String portKey, String text) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        String ip = RequestContextUtils.getBankParameterValue("ip");
        try (Socket socket = new Socket(ip, Integer.parseInt(RequestContextUtils.getBankParameterValue(portKey)))) {
            socket.getOutputStream().write(text.getBytes(charset));
            socket.shutdownOutput();
            return new String(socket.getInputStream().readAllBytes(), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("通讯失败：" + e.getMessage());
        }
    }
}
