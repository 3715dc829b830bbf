/*
 * Declares the Retrofit endpoints the app calls: weather and forecast lookups by city, plus saving
 * and deleting a device registration id. It also declares the Gson-mapped error bodies the server
 * may return. Every endpoint returns an RxJava stream, so the caller chooses the threading when it
 * subscribes. ValidationErrors turns per-field error entries into strings. For each entry, a
 * non-empty messages list wins over the single message.
 */
package io.melsator.common.data.retrofit

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.Single
import io.melsator.demo.weather.model.ForecastResponse
import io.melsator.demo.weather.model.WeatherResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterface {

    @GET("weather")
    fun getWeatherForCity(@Query("q") city: String): Observable<WeatherResponse>

    @GET("forecast")
    fun getForecastForCity(@Query("q") city: String): Observable<ForecastResponse>

    @POST("firebases")
    @FormUrlEncoded
    fun saveFirebaseId(
        @Field("registration_id") registrationId: String,
        @Field("platform") platform: String
    ): Single<Any>

    /**
     * Retrofit's DELETE annotation cannot carry a body, and FormUrlEncoded needs one, so the
     * generic HTTP annotation with hasBody is used. The absolute path replaces the base URL for
     * this call only.
     */
    @HTTP(
        method = "DELETE",
        path = "https://api.openweathermap.org/data/2.5/firebases/reg-delete",
        hasBody = true
    )
    @FormUrlEncoded
    fun deleteFirebaseId(@Field("registration_id") registrationId: String): Single<Any>

    class GeneralError {
        // Gson fills this from either an "error" key or a "message" key, so both server error
        // shapes land in one field.
        @SerializedName(value = "error", alternate = ["message"])
        @Expose
        var message: String = ""

        @SerializedName("errors")
        @Expose
        var errors: List<String> = emptyList()
    }

    class ValidationErrors {
        @SerializedName("errors")
        @Expose
        internal var errors: MutableList<ValidationError> = ArrayList()

        inner class ValidationError {
            @SerializedName("field")
            internal var field: String = ""

            // Nullable because the entry may omit "messages" or send null. Each reader below then
            // falls back to message.
            @SerializedName("messages")
            internal var messages: List<String>? = emptyList()

            @SerializedName("message")
            internal var message: String = ""
        }

        /**
         * Only the first entry whose field matches is used. For messages ["too short"], the result
         * is that list. For messages [] or null with message "required", the result is
         * ["required"]. An unknown field gives an empty list.
         */
        fun getFieldErrors(fieldName: String) : List<String> {
            for (error in errors) {
                if (error.field == fieldName) {
                    val messages = error.messages?.toList()

                    return if (messages.isNullOrEmpty()) {
                        listOf(error.message)
                    } else {
                        messages
                    }
                }
            }

            return emptyList()
        }

        fun hasErrors(): Boolean {
            return errors.isNotEmpty()
        }

        /**
         * Same lookup as getFieldErrors, but joined into one string. For example, ["a", "b"] with
         * "; " gives "a; b". An unknown field gives "".
         */
        fun getFieldError(fieldName: String, listDelimiter: CharSequence): String {
            for (error in errors) {
                if (error.field == fieldName) {
                    return if (error.messages.isNullOrEmpty()) {
                        error.message
                    } else {
                        TextUtils.join(listDelimiter, error.messages ?: emptyList<String>())
                    }
                }
            }

            return ""
        }

        /**
         * Builds one line per entry, each ending in "\n", so a non-empty result has a trailing
         * newline. No entries gives "". Entry messages are always joined with ", ", whatever the
         * field.
         */
        fun getErrors(): String {
            val result = StringBuilder()

            for (error in errors) {
                if (error.messages.isNullOrEmpty()) {
                    result.append(error.message).append("\n")
                } else {
                    result
                        .append(TextUtils.join(", ", error.messages ?: emptyList<String>()))
                        .append("\n")
                }
            }

            return result.toString()
        }

        /**
         * Stores the given list itself, so later changes made by the caller show in hasErrors and
         * the getters.
         */
        fun setErrors(errors: MutableList<ValidationError>) {
            this.errors = errors
        }
    }
}
