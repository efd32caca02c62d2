/*
 * Runs the main utilities once against Robolectric's fake application and prints what each
 * returns, with no assertions. A virtual app is added to VirtualCore's shared list before the
 * calls, so getAllInstallPackage's output ends with its package.
 */
import android.app.Application;
import android.widget.ImageView;

import com.ixvolix.lance.game.utils.ApplicationUtil;
import com.ixvolix.lance.game.utils.Logger;
import com.ixvolix.lance.game.utils.Singleton;
import com.ixvolix.lance.game.utils.Utils;
import com.ixvolix.lance.game.utils.ViewUtils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.proto.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: an app's part, run under Robolectric as the host. Not in the default test
 * run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		// ShadowLog otherwise keeps log lines in memory only; pointing it at System.out shows
		// Logger's output on the console.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		ApplicationUtil.init(app);
		AppSetting virtual = new AppSetting();
		virtual.packageName = "com.example.virtual";
		VirtualCore.get().getAllApps().add(virtual);

		System.out.println("packages: " + Utils.getAllInstallPackage(app));
		System.out.println("screen: " + Utils.getScreenWidth(app) + "x" + Utils.getScreenheight(app));
		System.out.println("network: " + Utils.networkAvaliable(app));
		Logger.i("Example", "%d user apps", Utils.getInstallApps(app).size());
		System.out.println("singleton: " + Singleton.getInstance(Singleton.class.getName()));
		ImageView view = new ImageView(app);
		// A null image leaves a transparent ColorDrawable, so the print shows that drawable rather
		// than null.
		ViewUtils.setImage(view, null);
		System.out.println("image: " + view.getDrawable());
	}
}
