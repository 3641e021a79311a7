/*
 * A view model that starts the events request as soon as it is constructed and exposes the parsed
 * DataModel as LiveData. The request runs once per instance, so a configuration change that keeps
 * the view model does not fetch again. Observers receive the value when the response arrives.
 */
package com.pelrorex.live.football.tv.viewModel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelrorex.live.football.tv.models.DataModel;
import com.pelrorex.live.football.tv.network.ApiClient;
import com.pelrorex.live.football.tv.network.StreamingApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The events, categories and ad settings the tabs show, loaded once from the back end.
 */
public class EventViewModel extends ViewModel {
    private final MutableLiveData<DataModel> dataModel = new MutableLiveData<>();

    public EventViewModel() {
        // The call is queued asynchronously; the constructor returns at once, and the LiveData
        // stays empty until a reply comes.
        ApiClient.getInstance().create(StreamingApi.class).getEventsData().enqueue(new Callback<DataModel>() {
            @Override
            public void onResponse(Call<DataModel> call, Response<DataModel> response) {
                // setValue requires the main thread, which ApiClient's callback executor supplies.
                // An error reply has a null body and leaves the value unset.
                if (response.body() != null) dataModel.setValue(response.body());
            }

            @Override
            public void onFailure(Call<DataModel> call, Throwable t) {
                // On failure the error is only logged, so observers never receive a value.
                Log.i("EventViewModel", t.toString());
            }
        });
    }

    public LiveData<DataModel> getDataModel() {
        return dataModel;
    }
}
