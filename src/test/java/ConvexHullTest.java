/*
 * JUnit tests drive ConvexHull through the window that ConvexHull.main or AppletHost builds, and
 * run every touch of its Swing components on the event dispatch thread through edt. start launches
 * a main, takes the first component of the showing frame as the applet, and waits until p1 has
 * been painted. Mouse events go straight to p1, and modal dialogs are answered by answer, which
 * polls for a showing JDialog. Results are read from the applet's fields and from off-screen
 * paints, and close disposes every frame after each test and between restarts.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

//	ConvexHull の各操作を、main が組み立てたウインドウ上で確かめる (Xvfb などの X が必要)

public class ConvexHullTest {

	/**
	 * Set by start; tests read and write the applet's package-visible fields directly.
	 */
	ConvexHull app;

	@After
	public void close() {
		// With earlier frames disposed, the next start finds only its own showing frame.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	//---------------------------------------		テスト用の操作
	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<>(c);
		EventQueue.invokeLater(f);
		// Blocks for the result: an exception in c comes back wrapped by get, and a stuck event
		// thread fails with a timeout after 10 seconds.
		return f.get(10, TimeUnit.SECONDS);
	}

	static void edt(Runnable r) throws Exception {
		edt(() -> { r.run(); return null; });
	}

	// Runs an action that opens a modal JOptionPane and answers it: input (if not null) as the typed
	// text, then the pressed value. Returns the pane once the action has ended.
	static JOptionPane answer(Runnable action, Object input, Object value) throws Exception {
		// The action shows a modal dialog on the event thread, which keeps dispatching events
		// meanwhile, so the polling edt calls below still run.
		FutureTask<Void> f = new FutureTask<>(action, null);
		EventQueue.invokeLater(f);
		// Polls 200 times 50 ms, about 10 seconds, before failing.
		for (int t = 0; t < 200; t++) {
			JOptionPane pane = edt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// Dialogs built by JOptionPane hold the pane as the first component of
						// their content pane.
						JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						if (input != null) p.setInputValue(input);
						// The input goes in first because setting the value closes the dialog, and
						// an input dialog then reads the input value.
						p.setValue(value);
						return p;
					}
				}
				return null;
			});
			if (pane != null) {
				// Waits for the action to return, so the caller sees the state after the answer.
				f.get(10, TimeUnit.SECONDS);
				return pane;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}

	void start(String param0) throws Exception {
		start(() -> ConvexHull.main(new String[] {param0}));
	}

	void start(Runnable main) throws Exception {
		edt(main);
		app = edt(() -> {
			for (Frame f : Frame.getFrames()) {
				// Relies on close having disposed the frames of earlier starts.
				if (f.isShowing()) return (ConvexHull) ((JFrame) f).getContentPane().getComponent(0);
			}
			return null;
		});
		// Painting p1 sets w1, so this waits up to about 10 seconds for the first paint.
		for (int t = 0; t < 200 && edt(() -> app.w1) == 0; t++) Thread.sleep(50);
		assertTrue("p1 painted", app.w1 > 0);
	}

	Runnable mouse(int id, int button, Point s) {
		// The modifier mask matches the button, so code that reads either getButton or the
		// modifiers sees the same press.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK
				: button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : 0;
		// dispatchEvent delivers the event to p1 synchronously with a click count of 1, bypassing
		// real input.
		return () -> app.p1.dispatchEvent(
				new MouseEvent(app.p1, id, System.currentTimeMillis(), mask, s.x, s.y, 1, false, button));
	}

	void click(int button, Point s) throws Exception {
		edt(mouse(MouseEvent.MOUSE_PRESSED, button, s));
	}

	void move(Point s) throws Exception {
		edt(mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, s));
	}

	// The screen position of data point (x, y), as paint1 draws it.
	Point screen(double x, double y) {
		// Maps data to pixels with rounding: x = 0 lands on dx and x = xm on w1 - dx, the right
		// edge of the plot.
		return new Point(app.dx + (int) ((app.w1 - 2 * app.dx) * x / app.xm + 0.5),
				app.y0 - (int) ((app.h1 - 2 * app.dy) * y / app.ym + 0.5));
	}

	/**
	 * origin and topRight are the plot corners; the click tests expect them to add (0,0) and
	 * (500,500).
	 */
	Point origin() { return new Point(app.x0, app.y0); }
	Point topRight() { return new Point(app.w1 - app.dx, app.dy); }

	void press(AbstractButton b) throws Exception { edt(() -> b.doClick()); }

	void sample(String input) throws Exception {
		answer(() -> app.btnSmp.doClick(), input, JOptionPane.OK_OPTION);
	}

	void add(double... xy) throws Exception {
		edt(() -> { for (int i = 0; i < xy.length; i += 2) app.addP(xy[i], xy[i + 1]); });
	}

	BufferedImage paint() throws Exception {
		return edt(() -> {
			// Paints into an off-screen image of p1's size, so whole renderings can be compared
			// pixel by pixel.
			BufferedImage img = new BufferedImage(app.p1.getWidth(), app.p1.getHeight(), BufferedImage.TYPE_INT_RGB);
			app.p1.paint(img.getGraphics());
			return img;
		});
	}

	static boolean same(BufferedImage a, BufferedImage b) {
		int w = a.getWidth(), h = a.getHeight();
		// Both images come from p1 and share one size, so their pixel arrays line up.
		return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
	}

	double[] points() { return pts(app.xx, app.yy, app.n); }
	double[] hull() { return pts(app.xa, app.ya, app.na); }

	/**
	 * Interleaves x and y, so expected points can be written as flat pairs.
	 */
	static double[] pts(double[] x, double[] y, int n) {
		double[] v = new double[2 * n];
		for (int i = 0; i < n; i++) { v[2 * i] = x[i]; v[2 * i + 1] = y[i]; }
		return v;
	}

	/**
	 * The points sample "1" loads, in order; tests index into it.
	 */
	static final double[] SAMPLE1 = {100,300, 150,200, 300,400, 200,60, 400,350, 60,220, 350,135, 220,340, 110,100, 420,150};

	//---------------------------------------		起動
	@Test
	public void startShowsCircleButtonOnlyWithParam1() throws Exception {
		start("1");
		// With "0", a blank button takes index 1, and the bar still has 6 components.
		assertSame(app.btnCir, app.p0.getComponent(1));
		close();
		start("0");
		JButton blank = (JButton) app.p0.getComponent(1);
		assertNotSame(app.btnCir, blank);
		assertEquals("", blank.getText());
		assertEquals(6, app.p0.getComponentCount());
	}

	// examples/AppletHost does the applet container's part. A container's JVM never ran main, so
	// appletMode is still 1 there.
	@Test
	public void appletInitReadsParam0() throws Exception {
		for (String param0 : new String[] {"1", "0"}) {
			close();
			// Earlier runs of ConvexHull.main change appletMode, so it is reset to 1, as in a JVM
			// where main never ran.
			ConvexHull.appletMode = 1;
			start(() -> AppletHost.main(new String[] {param0}));
			assertEquals(param0.equals("1"), app.p0.getComponent(1) == app.btnCir);
		}
	}

	//---------------------------------------		左ｸﾘｯｸで点の追加
	@Test
	public void leftClickAddsPointAndRefusesSameSpot() throws Exception {
		start("1");
		click(MouseEvent.BUTTON1, origin());
		click(MouseEvent.BUTTON1, topRight());
		assertArrayEquals(new double[] {0,0, 500,500}, points(), 1e-9);
		// The third press opens a modal message, so it must go through answer.
		JOptionPane pane = answer(mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, origin()), null, JOptionPane.OK_OPTION);
		assertEquals("同一点あり", pane.getMessage());
		assertEquals(2, app.n);
	}

	//---------------------------------------		右ｸﾘｯｸで点の削除
	@Test
	public void rightClickDeletesNearestPoint() throws Exception {
		start("1");
		// Deleting from an empty set leaves n at 0 and strc empty.
		click(MouseEvent.BUTTON3, origin());
		assertEquals(0, app.n);
		assertEquals("", app.strc);
		sample("1");
		click(MouseEvent.BUTTON3, screen(301, 398));	// 3: (300,400) に近い
		double[] rest = new double[18];
		System.arraycopy(SAMPLE1, 0, rest, 0, 4);
		// Copies elements 0 to 3 and 6 to 19, dropping the third point (300,400), the one nearest
		// to (301,398).
		System.arraycopy(SAMPLE1, 6, rest, 4, 14);
		assertArrayEquals(rest, points(), 0);
		assertEquals("  deleted", app.strc);
	}

	//---------------------------------------		カーソル位置と近傍点
	@Test
	public void mouseMoveUpdatesCursorAndNearestPoint() throws Exception {
		start("1");
		click(MouseEvent.BUTTON1, origin());
		click(MouseEvent.BUTTON1, topRight());
		move(topRight());
		// The position and the nearest point are read after a paint.
		paint();
		assertEquals(500, app.xpos, 1e-9);
		assertEquals(500, app.ypos, 1e-9);
		assertEquals(500, app.xpos1, 0);
		Point p = origin();
		p.translate(3, -3);
		move(p);
		paint();
		// A 3-pixel offset from the origin maps to small positive data coordinates.
		assertTrue(app.xpos > 0 && app.xpos < 10 && app.ypos > 0 && app.ypos < 10);
		assertEquals(0, app.xpos1, 0);
	}

	//---------------------------------------		凸包を求める
	@Test
	public void hullIsWalkedCounterclockwiseFromLowestPoint() throws Exception {
		start("1");
		click(MouseEvent.BUTTON1, origin());
		press(app.btnCal);
		// A single point gives no hull.
		assertEquals(0, app.na);
		sample("1");
		press(app.btnCal);
		// Seven vertices run counterclockwise from the lowest point (200,60), and the first is
		// repeated to close the walk, giving na = 8.
		assertArrayEquals(new double[] {200,60, 420,150, 400,350, 300,400, 100,300, 60,220, 110,100, 200,60},
				hull(), 0);
	}

	// Sample 2 ties three points on the lowest y: the walk starts at the first of them (point 4).
	@Test
	public void hullTieOnLowestYStartsAtFirstPoint() throws Exception {
		start("1");
		sample("2");
		press(app.btnCal);
		assertArrayEquals(new double[] {200,60, 350,60, 420,150, 400,350, 300,400, 100,300, 60,220, 110,60, 200,60},
				hull(), 0);
	}

	//---------------------------------------		最小包含円を求める
	void circle(double xr, double yr, double r, double... xy) throws Exception {
		// Resets the point count so that each case holds only its own points.
		edt(() -> app.n = 0);
		add(xy);
		press(app.btnCir);
		assertEquals(xr, app.xr, 1e-6);
		assertEquals(yr, app.yr, 1e-6);
		assertEquals(r, app.rmin, 1e-6);
	}

	@Test
	public void minimumEnclosingCircle() throws Exception {
		start("1");
		// Two points: the centre is the midpoint (200,150), and the radius is half of sqrt(100² +
		// 100²), which is sqrt(5000).
		circle(200, 150, Math.sqrt(5000), 150,100, 250,200);				// 2点: 直径
		circle(200, 100, 100, 100,100, 300,100, 200,150);					// 鈍角三角形: 最長辺が直径
		// The circumcentre (200,175) is 125 from each vertex, for example sqrt(100² + 75²) from
		// (100,100).
		circle(200, 175, 125, 100,100, 300,100, 200,300);					// 鋭角三角形: 外接円
		circle(200, 200, Math.sqrt(20000), 100,100, 300,100, 300,300, 100,300);	// 正方形
		// From (195,205), both (300,100) and (90,310) lie sqrt(105² + 105²) = 105√2 away.
		circle(195, 205, 105 * Math.sqrt(2), 100,100, 300,100, 300,300, 90,310);	// 最後の頂点だけが最初の3点の円の外
		click(MouseEvent.BUTTON1, origin());
		assertEquals(0, app.na);
		assertEquals(0, app.rmin, 0);
		// With one point, pressing the circle button sets neither hull nor radius, and loading
		// sample "2" afterwards computes nothing.
		press(app.btnCir);
		sample("2");
		assertEquals(0, app.na);
		assertEquals(0, app.rmin, 0);
	}

	// Each vertex in turn takes the obtuse angle: the opposite side is the diameter.
	@Test
	public void calc1aObtuseAtEachVertex() throws Exception {
		start("1");
		double[] t = {200,150, 100,100, 300,100};		// 頂点1が鈍角
		for (int k = 0; k < 3; k++) {		// 鈍角の頂点を引数の1, 3, 2番目に回す
			// k = 0, 1 and 2 give the start indices (0,2,4), (2,4,0) and (4,0,2), putting the
			// obtuse vertex first, third and second.
			int a = 2 * k, b = 2 * ((k + 1) % 3), c = 2 * ((k + 2) % 3);
			double[] v = app.calc1a(t[a], t[a + 1], t[b], t[b + 1], t[c], t[c + 1]);
			// The expected result is the midpoint (200,100) of the side from (100,100) to
			// (300,100), with radius 100.
			assertArrayEquals("obtuse vertex " + (k + 1), new double[] {200, 100, 100}, v, 1e-9);
		}
	}

	//---------------------------------------		ﾃﾞｰﾀｸﾘｱ
	@Test
	public void clearAsksAndEmptiesOnlyOnYes() throws Exception {
		start("1");
		sample("1");
		press(app.btnCir);
		// Answering NO keeps the points, the 8-entry hull the circle press left, and the radius.
		answer(() -> app.btnClr.doClick(), null, JOptionPane.NO_OPTION);
		assertEquals(10, app.n);
		assertEquals(8, app.na);
		assertTrue(app.rmin > 0);
		answer(() -> app.btnClr.doClick(), null, JOptionPane.YES_OPTION);
		assertEquals(0, app.n);
		assertEquals(0, app.na);
		assertEquals(0, app.rmin, 0);
	}

	//---------------------------------------		ﾃﾞｰﾀ自動生成
	@Test
	public void sampleDataLoadsSamplesAndGeneratesPoints() throws Exception {
		start("1");
		sample("1");
		assertArrayEquals(SAMPLE1, points(), 0);
		sample("2");
		assertEquals(10, app.n);
		// Sample "2" ties y = 60 at indices 3, 6 and 8.
		assertEquals(60, app.yy[3], 0);
		assertEquals(60, app.yy[6], 0);
		assertEquals(60, app.yy[8], 0);
		sample("40");
		assertEquals(40, app.n);
		double[] p = points();
		// Each coordinate must lie in [50,450), and no generated pair may repeat an earlier one.
		for (int i = 0; i < p.length; i++) {
			assertTrue(p[i] >= 50 && p[i] < 450);
			if (i % 2 == 0) {
				for (int j = 0; j < i; j += 2) assertFalse(p[i] == p[j] && p[i + 1] == p[j + 1]);
			}
		}
		// An input of "0", an empty input and Cancel all leave the points unchanged.
		for (String quit : new String[] {"0", ""}) {
			sample(quit);
			assertArrayEquals(p, points(), 0);
		}
		answer(() -> app.btnSmp.doClick(), null, JOptionPane.CANCEL_OPTION);
		assertArrayEquals(p, points(), 0);
	}

	//---------------------------------------		点群No.表示・凸包点No.表示
	@Test
	public void checkboxesSwitchPointAndHullNumbers() throws Exception {
		start("1");
		sample("1");
		press(app.btnCal);
		BufferedImage both = paint();
		press(app.chk0);
		BufferedImage noPoints = paint();
		assertFalse(same(both, noPoints));
		press(app.chk1);
		BufferedImage none = paint();
		assertFalse(same(noPoints, none));
		press(app.chk0);
		press(app.chk1);
		// Switching both boxes back restores the first image pixel for pixel.
		assertTrue(same(both, paint()));
	}
}
