package com.galmevik.clif;

import com.dalvotia.BaseResult;
import com.galmevik.model.entity.DKDetailsEntity;
import com.galmevik.model.entity.DKShareEntity;
import com.galmevik.model.entity.DKStatusEntity;
import com.galmevik.model.entity.DkActiveEntity;
import com.galmevik.model.entity.DkIdEntity;
import com.galmevik.model.requestbean.CreateMasterDkRequestBody;
import com.galmevik.model.requestbean.CreateShareDKRequestBody;
import com.galmevik.model.requestbean.DeActiveBleRequestBody;
import com.galmevik.model.requestbean.ReAuthRequestBody;
import com.galmevik.model.requestbean.ResetOwnerRequestBody;
import com.galmevik.model.requestbean.SignShareDKRequestBody;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Digital key shared api
 *
 */
public interface DkService {

    /**
     * Get a list of shared digital keys
     *
     * @return
     */
    @GET("/api/digitalkey-manager-15/v1/shared-digitalkeys")
    Flowable<BaseResult<DKShareEntity>> getSharedDkList();


    /**
     * Create digital keys (master)
     *
     * @param createMasterDkRequestBody Digital key information
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/digitalkey")
    Flowable<BaseResult<DkIdEntity>> createDigitalKey(@Body CreateMasterDkRequestBody createMasterDkRequestBody);

    /**
     * Update digital key information
     *
     * @param dkId Digital KeyID
     * @return
     */
    @PUT("/api/digitalkey-manager-15/v1/digitalkey/{digitalkeyId}")
    Flowable<BaseResult> refreshDigitalKey(@Path("digitalkeyId") String dkId);


    /**
     * Notify the platform of the digital key activation result
     *
     * @param createMasterDkRequestBody Activation digital key information
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/active")
    Flowable<BaseResult<DkActiveEntity>> activeDigitalKey(@Body CreateMasterDkRequestBody createMasterDkRequestBody);

    /**
     * Get the activation status of a vehicle by vin/temId
     *
     * @param vin   vin value
     * @param temId Car manufacturer identification
     * @return
     */
    @GET("/api/digitalkey-manager-15/v1/activeStatus")
    Flowable<BaseResult<DKStatusEntity>> getActiveStatus(@Query("vin") String vin, @Query("temId") String temId);

    /**
     * Get digital key information
     *
     * @param dkId Digital Key ID
     * @return
     */
    @GET("/api/digitalkey-manager-15/v1/digitalkey/{dkid}")
    Flowable<BaseResult<DKDetailsEntity>> getDkDetails(@Path("dkid") String dkId);

    /**
     * Create a shared digital key
     *
     * @param createShareDKRequestBody
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/shared-digitalkey")
    Flowable<BaseResult<DkIdEntity>> createShareDigitalKey(@Body CreateShareDKRequestBody createShareDKRequestBody);

    /**
     * Project signature
     *
     * @param signShareDKRequestBody
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/auth-shared-digitalkey")
    Flowable<BaseResult> signDigitalKey(@Body SignShareDKRequestBody signShareDKRequestBody);

    /**
     * Deactivate the digital key.
     *
     * @param deActiveRequestBody
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/deActive")
    Flowable<BaseResult> deActive(@Body DeActiveBleRequestBody deActiveRequestBody);

    /**
     * re-authorization
     *
     * @param reAuthRequestBody
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/reauth-shared-digitalkey")
    Flowable<BaseResult> reAuth(@Body ReAuthRequestBody reAuthRequestBody);

    /**
     * Reset car owner
     *
     * @param resetOwnerRequestBody
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/reset-owner-digitalkeys")
    Flowable<BaseResult> resetOwner(@Body ResetOwnerRequestBody resetOwnerRequestBody);

    /**
     * 重置
     *
     * @param
     * @return
     */
    @POST("/api/digitalkey-manager-15/v1/reset-owner-digitalkeys")
    Flowable<BaseResult> resetDigitalKey(@Body Map<String, String> stringStringMap);
}
