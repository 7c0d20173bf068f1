/*
 * Retrofit interface with one POST call that sends a prebuilt request body to the single-event
 * reporting endpoint and returns an untyped Call.
 */
package unnamed;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BuriedReportService {

    /**
     * 上报单个埋点事件
     */
    @POST("/play_space_service/web/buried-report/event/single")
    Call<Object> reportBuriedEvent(@Body RequestBody requestBody);

}
