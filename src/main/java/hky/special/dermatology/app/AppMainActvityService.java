package hky.special.dermatology.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.modserviceinterfacelibrary.module_app.AppMainActvityServiceInterface;

import hky.special.dermatology.main.ui.MainActivity;

/**
 * The main app's side of AppMainActvityServiceInterface: other modules hand their unread counts
 * to the main screen through it.
 */
@Route(path = "/app/AppMainActvityService")
public class AppMainActvityService implements AppMainActvityServiceInterface {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setUnreadMessageNumber(int number, int messageType) {
        MainActivity mainActivity = MainActivity.getCurrent();
        if (mainActivity != null) {
            mainActivity.setUnreadMessageNumber(number, messageType);
        }
    }
}
