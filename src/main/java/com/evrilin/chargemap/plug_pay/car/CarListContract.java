package com.evrilin.chargemap.plug_pay.car;

import android.content.Context;
import com.normelio.basework.listener.IBaseView;
import java.util.List;

/**
 * The contract of the CarList screen: what its view shows, its presenter asks and its model fetches.
 */
public interface CarListContract {

    interface Presenter {

        void getCarList(Context context);

        void updateCar(CarInfo data, Context context);
    }

    interface View extends IBaseView {

        void handleCartList(List<CarInfo> data);

        void handleUpdateCar();
    }
}
