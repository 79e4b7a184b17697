import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

//	AppletHost
//		Stands in for the applet container, which Java 17 no longer has: it creates ConvexHull as
//		a container does, answers the page's param0 from the command line, calls init and start,
//		and shows the applet in a window.
//		java -cp target/classes examples/AppletHost.java 1

public class AppletHost {

	public static void main(String[] args) {
		final String param0 = args.length > 0 ? args[0] : null;	// null: the page has no param0
		ConvexHull applet = new ConvexHull();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return name.equals("param0") ? param0 : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		applet.init();
		applet.start();
		JFrame frame = new JFrame("ConvexHull (applet)");
		frame.getContentPane().add(applet);
		frame.setSize(500,550);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
