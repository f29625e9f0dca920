// Stand-in for the host platform: the JSON of a detail's structured data.
package kd.ebg.receipt.common.framework.match;

import com.google.gson.JsonObject;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** A JSON object of the element's children, name to text. */
    public String getDetailJsonWithStructuredData(Element element) {
        JsonObject json = new JsonObject();
        for (Element child : element.getChildren()) {
            json.addProperty(child.getName(), child.getText());
        }
        return json.toString();
    }
}
