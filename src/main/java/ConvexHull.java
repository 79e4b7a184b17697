/*
 * Lets the user place points in a 500 by 500 data square by mouse or generate them, then computes
 * and draws their convex hull by gift wrapping and, when enabled, their smallest enclosing circle.
 * Input points live in xx/yy with count n, the hull in xa/ya with count na, and the circle in
 * rmin, xr and yr. Each mouse edit, clear and generated data set zeroes na and rmin, so stale
 * results are hidden. The panel's paint recomputes the layout fields w1, h1, dx, dy, x0 and y0
 * before drawing, and the mouse handlers convert pixels with those same fields. calc1 runs calc0
 * first and reads the hull it leaves behind.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

//	ConvexHull applet
//		点群のマウス入力・自動生成
//		点群の凸包(Jarvis March 法)・最小包含円を求める

public class ConvexHull extends JApplet {

	//---------------------------------------		変数定義
	static String version ="[Ver 1.1]";
	/**
	 * 1 means running as an applet, where init reads param0 from the page; main sets 0 so init
	 * skips getParameter. param0 equal to 1 shows the circle button, and any other value leaves a
	 * blank button in its cell.
	 */
	static int appletMode =1;
	static int param0 =0;

	/**
	 * Owner component for the confirmation, input and error dialogs.
	 */
	ConvexHull parent =this;			// parent をウインドウから参照する時に使う

	final int NMAX =500;
	int n =0;			// ユーザー入力点の数
	double[] xx =new double[NMAX];		// ユーザー入力点の(x, y)座標点配列
	double[] yy =new double[NMAX];
	double   xc,yc;						// 最後に指定された(x, y)座標点
	double xpos=0,ypos=0;				// マウスカーソル現在座標位置
	double xpos1,ypos1;					// マウスカーソルに近い点の座標位置

	int   na =0;				// 凸包の点の数(= 指定された点の数と同じとは限らない）
	/**
	 * One slot more than NMAX because the closing hull point repeats the start: with n points
	 * calc0 stores at most n+1 entries.
	 */
	double[] xa =new double[NMAX+1];	// 凸包点の配列 (x, y) を反時計回りに配置する
	double[] ya =new double[NMAX+1];
	double rmin =0;				// 最小包含円の半径
	double xr,yr;				// 最小包含円の中心
	int  w1,h1;					// カンバスサイズ(幅、高さ)
	int  x0,y0;					// 原点座標位置（左下)
	int  dx,dy;					// 枠境界位置(横、縦)
	String strc = "";			// 最後の点操作 (added / deleted)

	/**
	 * Data-space extent mapped onto the plot square; clicks and drawing scale by xm/(w1-2*dx) and
	 * ym/(h1-2*dy).
	 */
	int xm=500,ym=500;			// 原点座標データ(0, 0)に対する右上隅のxy座標値

	// GUI 画面上の部品
	JPanel p0= new JPanel();	// 上ボタン列部
	JButton btnCal = new JButton("凸包を求める");
	JButton btnCir = new JButton("最小包含円を求める");
	JButton btnClr = new JButton("ﾃﾞｰﾀｸﾘｱ");
	JButton btnSmp = new JButton("ﾃﾞｰﾀ自動生成");
	JCheckBox chk0 = new JCheckBox("点群No.表示",true);
	JCheckBox chk1 = new JCheckBox("凸包点No.表示",true);
	JPanel p1=new JPanel();		// メイン 描画部 外枠部
	JLabel lab = new JLabel("・左ｸﾘｯｸで点の追加、　右ｸﾘｯｸで点の削除");
	DecimalFormat df1 = new DecimalFormat("0.0");
	Border border1,border2;

	//---------------------------------------		メインエントリ
	public static void main(String[] args) {
		appletMode =0;
		// A non-integer argument makes parseInt throw before any window is built.
		if (args.length > 0 ) param0=Integer.parseInt(args[0]);
		JFrame frame 
			= new JFrame("ConvexHull: 点群の凸包・最小包含円を求める "+version);
		// Calls init itself, since no applet host does so in window mode.
		frame.getContentPane().add(new ConvexHull("Win"));
		frame.setSize(500,550);
		frame.setVisible(true);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Used by an applet host, which calls init afterwards.
	 */
	public ConvexHull() {	}

	public ConvexHull(String s) {	init();	}

	//---------------------------------------		プログラム開始
	public void init() {

		if(appletMode == 1) {		// for Applet Mode
			param0 = Integer.parseInt(getParameter("param0"));
		}
		
		Container cp =getContentPane();

		cp.setLayout(new BorderLayout());			// 外枠 3エリア分けレイアウト

		// Six cells in two rows; the blank button keeps the grid shape when the circle button is
		// hidden.
		p0.setLayout(new GridLayout(2,3));		// 上ボタン列
		p0.add(btnCal);
		if(param0 ==1) {
			p0.add(btnCir);
		} else {
			p0.add(new JButton());
		}
		p0.add(btnClr);
		p0.add(chk0);
		p0.add(chk1);
		p0.add(btnSmp);
		cp.add(p0,BorderLayout.NORTH);

		p1 = new JPanel() {			// メイン領域部
			//---------------------------描画領域のサイズを求めてから描画する
			public void paint(Graphics g) {
				super.paint(g);
				w1=getWidth();		// カンバスの幅、高さ
				h1=getHeight();
				dy=h1/15;			// y方向枠
				// Fits a square plot by making height h1-2*dy and width w1-2*dx equal. Example:
				// w1=500 and h1=450 give dy=30, plot height 390, dx=(500-390)/2=55 and width 390.
				dx=(w1-(h1-2*dy))/2;	// 正方形に収めるようにx方向枠指定
				x0=dx;		 		// 原点座標位置（左下)
				y0=h1 -dy;
				paint1(g);
			}
		};
		cp.add(p1);

		cp.add(lab,BorderLayout.SOUTH);

		//---------------------------   イベント・リスナー
		ActionListener listener = new ActionListener() {	// 1つのリスナーで
			public void actionPerformed(ActionEvent e) {	//　すべての部品のイベントを処理する
				Object obj = e.getSource();					// 操作された部品情報を取り出す
				if(obj == btnCal) {				// 凸包を求めるボタンがクリックされた時の処理
					calc0();
				} else if(obj == btnCir) {		// 最小包含円を求めるボタンがクリックされた時の処理
					calc1();
				} else if(obj == btnClr) {		// ﾃﾞｰﾀｸﾘｱボタンがクリックされた時の処理
					clear();
				} else if(obj == btnSmp) {		// ﾃﾞｰﾀ自動生成ボタンがクリックされた時の処理
					sampleData();
				}
				// Checkboxes match no branch above and only trigger this repaint, which redraws
				// the numbers according to their new state.
				repaint();
			}
		};
			// 上部ボタン毎にリスナーを登録する
		btnCal.addActionListener(listener);
		btnCir.addActionListener(listener);
		btnClr.addActionListener(listener);
		btnSmp.addActionListener(listener);
		chk0.addActionListener(listener);
		chk1.addActionListener(listener);

		// マウスイベントリスナー登録

		p1.addMouseListener(new MouseAdapter() {		// マウスクリックイベント処理
			public void mousePressed(MouseEvent e) {
				double px,py;
				// Inverse of the drawing transform, with y flipped so data y grows upward. With
				// the layout above, a click at pixel x=250 gives 500*(250-55)/390 = 250.
				px=(double)xm *(e.getX() -x0)/(w1-2*dx);
				py=(double)ym *(y0-e.getY())/(h1-2*dy);
				if(e.getButton() == MouseEvent.BUTTON1) {
					addP(px,py);
				} else {
					delP(px,py);
				}
				// The old hull and circle no longer match the points, so they are hidden; with
				// both zero, paint1 shows the last added or deleted point.
				na=0;
				rmin=0;
				repaint();
			}
		});

		p1.addMouseMotionListener(new MouseMotionListener() {	// マウス移動/ドラッグイベント処理
			public void mouseMoved(MouseEvent e) {
					// 枠内マウス座標をxpos, yposへ変換
					// 内部データ原点(x0,y0) → (0,0)/(xm,ym)に合わせる
					xpos=(double)xm *(e.getX() -x0)/(w1-2*dx);
					ypos=(double)ym *(y0-e.getY())/(h1-2*dy);
				repaint();
			}
			public void mouseDragged(MouseEvent e) {}
		});

		// カンバスの枠表示
		border1 = BorderFactory.createLineBorder(Color.GREEN,1);
		border2 = BorderFactory.createLineBorder(Color.ORANGE,2);
		p1.setBorder(border1);

		repaint();				// 最初の描画
	}

	//-----------------------		点の追加
	public void addP(double xp,double yp) {			// (xp,yp)座標点を追加する
		// Points beyond NMAX are dropped without a message.
		if (n >= NMAX)  return ;				// 配列にこれ以上追加できないときは中止
		for (int i=0; i<n; i++) {	// 同一点がないかどうかをチェック。
			// Exact comparison; clicks on the same pixel yield equal doubles, so clicking a point
			// again reports a duplicate.
			if(xp == xx[i] && yp == yy[i]) {
				errMes("同一点あり");
				return;
			}
		}
		xx[n]=xp;			// 点データの追加
		yy[n]=yp;
		xc=xp;
		yc=yp;
		strc ="  added";
		n++;
	}

	//-----------------------		凸包を求める。
	public void calc0() {			// 凸包を求める
		if(n < 2) return;
		int i1=0,i2,i3,i;
		double amin,a0;
		double[] v3=new double[3];		// 現在の凸包点
		double[] v31=new double[3];		// 直前の凸包辺の方向ベクトル
		double[] vx=new double[3];

		rmin=0;
		// miny　を求める。（y座標値が最小のもの) 凸包構成用初期点とする。
		double miny=Double.MAX_VALUE;
		for(i=0; i<n; i++) {
			if(yy[i] < miny) {
				miny=yy[i];
				i1=i;
			}
		}
		na=1;
		xa[0]=xx[i1]; ya[0]=yy[i1];
		i2=i1; i3=i1;
		v3[0]=xa[0]; v3[1]=ya[0]; v3[2]=0;
		// Every other point lies at 0 to 180 degrees from +x as seen from the lowest point, so
		// taking the smallest counterclockwise turn walks the hull counterclockwise.
		v31[0]=1; v31[1]=0; v31[2]=0;		// v31 の初期値は x 軸方向 (1.0, 0)
		for(int j=0; j<n; j++) {
			amin=Double.MAX_VALUE;
			for(i=0; i<n; i++) {	// v31 と [v3]->i の角度が最小の点が次の凸包点となる。
									// その点を求めて、更新する。
				if(i == i3) continue;
				vx[0]=xx[i] -v3[0];	vx[1]=yy[i] -v3[1];
				vnrm(vx);		// [ v3 ]->i ベクトルの長さを１に変換
				// atan2 of the cross product's z and the dot product gives the signed turn in
				// (-pi, pi]; adding 2*pi maps negatives into [0, 2*pi). Example: v31=(1,0) and
				// vx=(0,-1) give -pi/2, stored as 3*pi/2. Equal angles keep the earlier index.
				a0=Math.atan2(vepd(v31,vx)[2],vipd(v31,vx));
				if(a0 < 0) a0 +=2*Math.PI;
				if(a0 < amin) {
					amin = a0;
					i2 = i;				// 角度最小の点番号
				}
			}
			v3[0]=xa[na]=xx[i2]; v3[1]=ya[na]=yy[i2];
			i3=i2;			// 更新された v3 を不参照位置とする
			// The direction of the edge just added becomes the reference for the next turn.
			v31[0]=v3[0]-xa[na-1]; v31[1]=v3[1]-ya[na-1];		// 次の v31 を求めておく
			vnrm(v31);		// v31を正規化
			na++;
			// Stops once the walk reaches the start again; the j bound caps the walk at n steps.
			if (i2 == i1) break;	// 凸包閉路構成完了判定
		}
	}	// xa[0]～xa[na-1] が凸包点列になる(最後の点は始点と同じ)

	//----- ベクトル外積算出
	public double[] vepd(double[] a, double[] b) {
		// Full 3D cross product in a new array; for the z=0 vectors used here only element 2 is
		// non-zero.
		double[] xx=new double[3];
		xx[0]=a[1]*b[2]-a[2]*b[1];	// a x b
		xx[1]=a[2]*b[0]-a[0]*b[2];
		xx[2]=a[0]*b[1]-a[1]*b[0];
		return xx;
	}
	//----- ベクトル内積算出
	public double vipd(double[] a1, double[] b1) {
		return a1[0]*b1[0]+a1[1]*b1[1]+a1[2]*b1[2];		// (a,b)
	}
	//----- ベクトルの大きさを１に変換
	public double vnrm(double[] a2) {
		double xx1;
		// Normalizes in place and returns the original length; a zero vector gives NaN components.
		xx1=Math.sqrt(a2[0]*a2[0]+a2[1]*a2[1]+a2[2]*a2[2]);	// |a|
		for(int j=0; j<3; j++) {
			a2[j]=a2[j]/xx1;	// 正規化
		}
		return xx1;
	}
	//-----------------------		最小包含円を求める。
	public void calc1() {			// 最小包含円
		if(n < 2) return;

		// Hull vertices are enough: a circle holding them holds every input point, since all
		// points lie inside the hull.
		calc0();
		// nh is the number of distinct hull vertices, excluding the repeated closing point.
		int nh=na-1;
		double xc=0;
		double yc=0;
		double xp,yp;
		double rr;
		// Slack in data units for rounding when a vertex lies on the candidate circle.
		double a=0.001;		// 点と円の距離判定の許容値

		if(nh < 3) {			// 凸包の点が２以下の場合
			// Two distinct vertices give the circle with their segment as diameter; xa[1] is the
			// second vertex, and for nh=2 xa[2] repeats xa[0].
			rr=Math.sqrt((xa[1]-xa[0])*(xa[1]-xa[0])+(ya[1]-ya[0])*(ya[1]-ya[0]));
			rmin=rr/2;
			xr=(xa[0]+xa[1])/2;
			yr=(ya[0]+ya[1])/2;
			return;
		}

		double[] v0=new double[3];			// 円の中心座標と半径
		// Tries every triple of hull vertices in order and keeps the first whose smallest covering
		// circle contains all vertices. No enclosing circle can be smaller than the one a subset
		// needs, so that circle is the minimum up to the tolerance. If no triple passes, rmin
		// stays 0 from calc0 and nothing is drawn.
		for (int i1=0; i1<nh; i1++) {
			xc=xa[i1];			// i1点の座標
			yc=ya[i1];
			for (int i2=i1+1; i2<nh; i2++) {
				xp=xa[i2];		// i2点の座標
				yp=ya[i2];
				for (int i3=i2+1; i3<nh; i3++) {		// ３点を含む最小の円を求める
					v0=calc1a(xc,yc,xp,yp,xa[i3],ya[i3]);
					boolean bok=true;
					for (int i5=0; i5<nh; i5++) {	// すべての凸包頂点(xa[i5],ya[i5])が　円中心から半径 + a 以下の距離にあるかを判定
						if ( 
							Math.sqrt((v0[0]-xa[i5])*(v0[0]-xa[i5])
							+(v0[1]-ya[i5])*(v0[1]-ya[i5])) > (v0[2]+a)
						)  {
							bok=false;
							break;
						}
					}
					if (bok) {
						rmin=v0[2];
						xr=v0[0]; yr=v0[1];
						// Reports the chosen triple with 1-based numbers, matching the hull labels
						// on screen.
						System.out.println("cir: i1+1="+(i1+1)+" i2+1="+(i2+1)+" i3+1="+(i3+1));
						System.out.println("  r="+df1.format(rmin)+" xc="+df1.format(xr)+" yc="+df1.format(yr));
						return;
					}
				}
			}
		}
	}
	//----- 3点を含む最小包含円の中心と半径を求める(v[0]=x座標、v[1]=y座標、v[2]=半径)
	public double[] calc1a(double x1, double y1, double x2, double y2, double x3, double y3) {
			double xw,yw,xq,yq;
			double a,det;
			double ip2,ip3;
			double[] v0=new double[3];
			double[] v1=new double[3];
			double[] v2=new double[3];
			// ip2 is (P2-P1)·(P3-P2), the negative of the dot product of the two sides meeting at
			// vertex 2, so ip2<0 means that angle is acute; ip3 and the inline third term test
			// vertices 3 and 1 the same way.
			ip2=(x2-x1)*(x3-x2)+(y2-y1)*(y3-y2);	// 頂点2での内積
			ip3=(x3-x2)*(x1-x3)+(y3-y2)*(y1-y3);	// 頂点3での内積
			// Example: (0,0), (4,0) and (2,3) give -8, -5 and -8, so the circumcircle has center
			// (2, 5/6) and r = 13/6.
			if (ip2<0 && ip3<0 && (x1-x3)*(x2-x1)+(y1-y3)*(y2-y1)<0) {	// 鋭角三角形の時は外接円が解
				// The perpendicular bisectors of sides 1-2 and 1-3 cross at the circumcenter,
				// solved by Cramer's rule; an acute triangle is never collinear, so the bisectors
				// are not parallel and det is not zero.
				xq=(x1+x2)/2;		// 辺1-2の中点
				yq=(y1+y2)/2;
				v2[0]=(x2-x1); v2[1]=(y2-y1);	v2[2]=0;
				vnrm(v2);		// 中点を通る垂線のベクトル
				vrot90(v2);		// 90度回転
				xw=(x1+x3)/2;		// 辺1-3の中点
				yw=(y1+y3)/2;
				v1[0]=x3-x1; v1[1]=y3-y1;	v1[2]=0;
				vnrm(v1);			// 中点を通る垂線のベクトル
				vrot90(v1);			// 90度回転
				// 垂線同士の交点を見出す
				det = -(v2[0]*v1[1]-v2[1]*v1[0]);
				// [xq,yq] + a*v2 = [xw,yw] + b*v1
				a = (-(xw-xq)*v1[1]+(yw-yq)*v1[0])/det;
				v0[0]=xq+a*v2[0];
				v0[1]=yq+a*v2[1];
				v0[2]=Math.sqrt((x1-v0[0])*(x1-v0[0])+(y1-v0[1])*(y1-v0[1]));
			} else if (ip2 >= 0) {	// 頂点2が鈍角(直角)
				v0[0]=(x1+x3)/2;
				v0[1]=(y1+y3)/2;
				v0[2]=Math.sqrt((x1-x3)*(x1-x3)+(y1-y3)*(y1-y3))/2;
			} else if (ip3 >= 0) {	// 頂点3が鈍角(直角)
				v0[0]=(x1+x2)/2;
				v0[1]=(y1+y2)/2;
				v0[2]=Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))/2;
			} else {				// 頂点1が鈍角(直角)
				// Remaining case: ip2<0 and ip3<0, but the vertex-1 term is not negative.
				v0[0]=(x2+x3)/2;
				v0[1]=(y2+y3)/2;
				v0[2]=Math.sqrt((x2-x3)*(x2-x3)+(y2-y3)*(y2-y3))/2;
			}
		return v0;
	}

	/**
	 * Turns (x, y) into (-y, x), counterclockwise in data space where y points up; element 2 is
	 * untouched.
	 */
	public void vrot90(double[] a) {		// ベクトルを左に90度回転
		double x=a[0];
		a[0]=-a[1];
		a[1]=x;
	}
	//-----------------------		点のクリア
	public void clear() {
		int ta = JOptionPane.showConfirmDialog(parent,"ﾃﾞｰﾀｸﾘｱ ?","確認" ,  JOptionPane.YES_NO_OPTION,  JOptionPane.INFORMATION_MESSAGE);
		// Only Yes clears; the last-point text in xc, yc and strc is kept and shows again.
		if (ta != JOptionPane.YES_OPTION) return;
		n=0;
		na=0;
		rmin=0;
	}

	//-----------------------		点の削除
	public void delP(double xp,double yp) {						// (xp,yp)に近い点を削除
		if (n == 0) return;		// 指定座標点の近傍の点を消去
		// Removes the point nearest the click, not one at the exact position.
		int i1=nearP(xp,yp);	// x,y座標点に近い点番号i1を探す
		xc=xx[i1];	yc=yy[i1];	// 消去される座標点
		strc ="  deleted";
		// Shifting keeps the order, so points after i1 get numbers one lower.
		for (int i=i1; i<n-1; i++) {	// 配列データを詰める
			xx[i]=xx[i+1];
			yy[i]=yy[i+1];
		}
		n=n-1;
	}

	//-----------------------		エラーメッセージ表示
	public void errMes(String sx) {
		JOptionPane.showMessageDialog(parent,sx,"error message",JOptionPane.PLAIN_MESSAGE);
	}

	//-----------------------		xp,yp座標位置に近い点を探す
	public int nearP(double xp, double yp){
		double dd,dd0;
		int i0=0;
		dd0=Double.MAX_VALUE;
		for(int i=0; i < n; i++) {
			// Squared distance is enough for comparison; ties keep the lower index. Returns 0 when
			// n is 0, so callers check n first.
			dd = (xp-xx[i])*(xp-xx[i]) + (yp-yy[i])*(yp-yy[i]);
			if(dd >= dd0) continue;
			dd0=dd;
			i0=i;
		}
		return i0;	
	}

	//-----------------------		絵の表示
	public void paint1(Graphics g) {	// 描画パネルの paint から呼ばれる
		int x1=0,y1=0,x2=0,y2=0,x3,y3;

		// カンバス枠
		g.setColor(Color.BLACK);
		g.drawRect(dx,dy,w1-2*dx,h1-2*dy);		// カンバスの境界線

		// x軸目盛
		g.drawString("x",w1-dx*2/3,h1-dy);
		g.drawString("y",dx/2,dy/2);
		// A tick and grid line every 100 data units, six per axis for xm=ym=500.
		for (int ix=0; ix<=xm; ix +=100) {
			x1=dx+(w1-2*dx)*ix/xm;
			g.setColor(Color.BLACK);
			g.drawLine(x1,h1-dy,x1,h1-dy+2);
			g.drawString(""+ix,x1-5,h1-dy/2);
			g.setColor(Color.GRAY);
			g.drawLine(x1,h1-dy,x1,dy);
		}
		// y軸目盛
		for (int ix=0; ix<=ym; ix +=100) {
			y1=y0-(h1-2*dy)*ix/ym;
			g.setColor(Color.BLACK);
			g.drawLine(x0,y1,x0-2,y1);
			g.drawString(""+ix,dx/2,y1+5);
			g.setColor(Color.GRAY);
			g.drawLine(x0,y1,w1-dx,y1);
		}

		// 各種情報表示
		g.setColor(Color.BLUE);
		g.drawString("n  = "+n,w1*4/5,dy/2);														// 入力点数
		// Shares its position with the circle text below, so it shows only while neither hull nor
		// circle is shown.
		if (na == 0 && rmin == 0) {
			g.drawString("x = "+df1.format(xc)+"  y = "+df1.format(yc)+strc,w1/3,dy*4/5);	// 最後に追加/削除された点データ
		}
		g.drawString("cur P　x : "+df1.format(xpos)+"　y : "+df1.format(ypos),dx/5,h1-2);	// カーソル位置
		if(n > 0) {
			// Finds the point nearest the cursor on each repaint, which mouse moves trigger.
			int i1=nearP(xpos,ypos);		// 点の近傍検出
			xpos1=xx[i1];	ypos1=yy[i1];
			g.drawString("near P  : "+(i1+1)+"　x : "+df1.format(xpos1)+"　y : "+df1.format(ypos1),w1/2,h1-2);
		}

		// 入力点群の表示
		for (int i=0; i<n; i++) {
			// Data to pixel, rounding by adding 0.5 before the int cast.
			x2=dx+(int)((w1-2*dx)*xx[i]/xm+0.5);
			y2=y0-(int)((h1-2*dy)*yy[i]/ym+0.5);
			g.fillRect(x2-1,y2-1,3,3);				// 点の描画
			if(chk0.isSelected()) g.drawString(""+(i+1),x2,y2-2);	// 点No. 表示
		}

		// 凸包点群の表示
		g.setColor(Color.RED);
		if(na > 0) g.drawString("na = "+(na-1),w1*4/5,dy-2);				// 凸包点数

		// Each edge runs from the previous vertex kept in x2, y2; the repeated start entry closes
		// the polygon and gets no second label.
		for (int i=0; i<na; i++) {	// 凸包の辺を描画する
			x3=dx+(int)((w1-2*dx)*xa[i]/xm+0.5);
			y3=y0-(int)((h1-2*dy)*ya[i]/ym+0.5);
			if(i > 0) g.drawLine(x2,y2,x3,y3);
			if(chk1.isSelected() && i < na-1) g.drawString(""+(i+1),x3,y3+12);	// 凸包No.表示
			x2=x3;
			y2=y3;
		}

		//--- 最小包含円の表示
		if (rmin > 0) {
			g.setColor(Color.GREEN);	// 円の描画
			int xx0=dx+(int)((w1-2*dx)*xr/xm+0.5);		// 中心座標
			int yy0=y0-(int)((h1-2*dy)*yr/ym+0.5);
			// Separate x and y pixel radii; the plot is square, so they differ at most by
			// rounding.
			int rr=(int)((w1-2*dx)*rmin/xm+0.5);		// 半径
			int ry=(int)((h1-2*dy)*rmin/ym+0.5);
			g.drawLine(xx0-2,yy0,xx0+2,yy0);
			g.drawLine(xx0,yy0-2,xx0,yy0+2);		// 中心座標の✚
			g.drawOval(xx0-rr,yy0-ry,2*rr,2*ry);	// 楕円
			g.drawString("xc = "+df1.format(xr)+"  yc = "+df1.format(yr)+"　r = "+df1.format(rmin),w1/3,dy*4/5);	// 中心座標と半径
		}
	}

	//-----------------------		サンプルデータ生成
	public void sampleData(){		// マウス入力に代わる点群データの生成
		String wpa;
		wpa = JOptionPane.showInputDialog(
						parent,
						"点群データ自動生成\n------------------------------------------------\n0: quit\n1: ｻﾝﾌﾟﾙﾃﾞｰﾀ 1\n2: ｻﾝﾌﾟﾙﾃﾞｰﾀ 2\n3-100: 指定点数をランダム生成\n",
						"1"
						);
		// Cancel returns null; empty input or 0 quits.
		if(wpa == null || wpa.equals("") || wpa.equals("0")) return;
		int ii;
		try {
			ii=Integer.parseInt(wpa);
		} catch (NumberFormatException e) {
			return;		// not a number: same as quit
		}
		na=0;
		rmin=0;

		// Any value up to 2, negatives included, loads sample 1; with 2, two points move to y=60,
		// so three points share the lowest y.
		if (ii <= 2) {
			n=10;
			double[] wx={100,150,300,200,400,60,350,220,110,420};
			double[] wy={300,200,400,60,350,220,135,340,100,150};
			if (ii == 2) {
				wy[8] = 60;
				wy[6] = 60;
			}
			for(int i=0; i<n; i++) {
				xx[i]=wx[i];
				yy[i]=wy[i];
			}
		} else {
			n=ii;
			// Counts above NMAX are cut to NMAX; the prompt's limit of 100 is not enforced.
			if(n > NMAX) n=NMAX;
			// ランダムな点群の作成
			Random rnd = new Random();
			rnd.setSeed(new Date().getTime());
			int i=0;
			while(i < n) {
				// xm/10 is integer division, so x and y fall in [50, 450).
				double xp= xm/10 + rnd.nextDouble()*xm *8.0/10;
				double yp= ym/10 + rnd.nextDouble()*ym *8.0/10;
				boolean bx=false;
				for (int i2=0; i2<n; i2++) {	// 同一点がないかどうかをチェック。
					if(xp == xx[i2] && yp == yy[i2]) {
						bx = true;
						break;
					}
				}
				if(!bx) {
					xx[i] = xp;
					yy[i] = yp;
					i++;
				}
			}
		}
	}

}
