import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * Plays the host of SmartGuideApplet: the applet's parameters come from the command line as
 * name=value pairs, and the current folder is its code and document base.
 * Example: java -cp target/classes:target/examples AppletHost script=samples/demo.sgs
 */
public class AppletHost implements AppletStub
{
    private Hashtable parameters = new Hashtable();
    private URL base;

    public AppletHost(String args[]) throws MalformedURLException
    {
        for (int i = 0; i < args.length; i++)
        {
            int equals = args[i].indexOf('=');
            if (equals > 0)
                parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        base = new File(".").getAbsoluteFile().toURI().toURL();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return (String) parameters.get(name); }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) { }

    public static void main(String args[]) throws MalformedURLException
    {
        SmartGuideApplet applet = new SmartGuideApplet();
        applet.setStub(new AppletHost(args));
        applet.init();
        applet.start();

        JFrame frame = new JFrame("SmartGuideApplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(640, 480);
        frame.setVisible(true);
    }
}
