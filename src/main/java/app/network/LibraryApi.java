package app.network;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;


import com.teltara.studentapp.core.models.AttendRequest;
import com.teltara.studentapp.core.models.AttendResult;
import com.teltara.studentapp.core.models.AttendanceHistoryResponse;
import com.teltara.studentapp.core.models.AuthResponse;
import com.teltara.studentapp.core.models.Booking;
import com.teltara.studentapp.core.models.CityResult;
import com.teltara.studentapp.core.models.CreateBookingRequest;
import com.teltara.studentapp.core.models.DeleteAccountRequest;
import com.teltara.studentapp.core.models.EnquiryRequest;
import com.teltara.studentapp.core.models.EnquiryResponse;
import com.teltara.studentapp.core.models.FeesOrderRequest;
import com.teltara.studentapp.core.models.GeofenceEventRequest;
import com.teltara.studentapp.core.models.GoogleLoginRequest;
import com.teltara.studentapp.core.models.Library;
import com.teltara.studentapp.core.models.LibraryListResponse;
import com.teltara.studentapp.core.models.LibraryPage;
import com.teltara.studentapp.core.models.LoginRequest;
import com.teltara.studentapp.core.models.MembershipsResponse;
import com.teltara.studentapp.core.models.MockPayRequest;
import com.teltara.studentapp.core.models.MockPayResponse;
import com.teltara.studentapp.core.models.NearbyCity;
import com.teltara.studentapp.core.models.OtpSendRequest;
import com.teltara.studentapp.core.models.OtpSendResponse;
import com.teltara.studentapp.core.models.OtpVerifyRequest;
import com.teltara.studentapp.core.models.PaymentOrder;
import com.teltara.studentapp.core.models.PaymentOrderRequest;
import com.teltara.studentapp.core.models.PaymentResult;
import com.teltara.studentapp.core.models.PaymentsConfig;
import com.teltara.studentapp.core.models.PostReportRequest;
import com.teltara.studentapp.core.models.PostsPage;
import com.teltara.studentapp.core.models.ReverseResult;
import com.teltara.studentapp.core.models.Review;
import com.teltara.studentapp.core.models.ReviewReportRequest;
import com.teltara.studentapp.core.models.ReviewsResponse;
import com.teltara.studentapp.core.models.Seat;
import com.teltara.studentapp.core.models.SignupRequest;
import com.teltara.studentapp.core.models.UserProfile;
import com.teltara.studentapp.core.models.VerifyPaymentRequest;

import device.DeviceRegisterRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit service for the backend REST API.
 */
public interface LibraryApi {

    /**
     * Every method takes a trailing Continuation, Kotlin's form of a suspend function, so the
     * Object result is either the Response or the suspension marker. Paths have no leading '/' so
     * Retrofit resolves them against the base URL's path.
     */
    @GET("api/v1/payments/config")
    Object fetchPaymentsConfig(
            @Header("Authorization") String authorization,
            Continuation<? super Response<PaymentsConfig>> completion);

    @GET("api/v1/libraries")
    Object searchLibraries(
            @Header("Authorization") String authorization,
            @Query("city") String city,
            @Query("q") String q,
            @Query("sort") String sort,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("facilities") String facilities,
            @Query("is_24x7") String is24x7,
            @Query("gender") String gender,
            @Query("has_rooms") String hasRooms,
            Continuation<? super Response<LibraryListResponse>> completion);

    /**
     * No Authorization header here. lat, lng and radius_km are primitive doubles and always sent;
     * the string filters are dropped when null.
     */
    @GET("api/v1/libraries/nearby")
    Object fetchNearbyLibraries(
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("radius_km") double radiusKm,
            @Query("q") String q,
            @Query("facilities") String facilities,
            @Query("is_24x7") String is24x7,
            @Query("gender") String gender,
            @Query("has_rooms") String hasRooms,
            Continuation<? super Response<List<Library>>> completion);

    /**
     * date, start_time and end_time go out as given strings and are not formatted here, so callers
     * must pass the form the server expects.
     */
    @GET("api/v1/seats/library/{libraryId}/status")
    Object fetchSeatStatus(
            @Path("libraryId") int libraryId,
            @Query("date") String date,
            @Query("start_time") String startTime,
            @Query("end_time") String endTime,
            @Header("Authorization") String authorization,
            Continuation<? super Response<List<Seat>>> completion);

    @POST("api/v1/bookings")
    Object createBooking(
            @Header("Authorization") String authorization,
            @Body CreateBookingRequest body,
            Continuation<? super Response<Booking>> completion);

    /**
     * No body or query; only the id in the path and the token are sent.
     */
    @POST("api/v1/bookings/{bookingId}/cancel")
    Object cancelBooking(
            @Path("bookingId") int bookingId,
            @Header("Authorization") String authorization,
            Continuation<? super Response<Booking>> completion);

    /**
     * page is an int, so the first page must be asked for explicitly.
     */
    @GET("api/v1/me/attendance")
    Object fetchAttendanceHistory(
            @Header("Authorization") String authorization,
            @Query("page") int page,
            Continuation<? super Response<AttendanceHistoryResponse>> completion);

    @GET("api/v1/auth/me")
    Object fetchProfile(@Header("Authorization") String authorization,
                               Continuation<? super Response<UserProfile>> completion);

    @GET("api/v1/libraries/{libraryId}/page")
    Object fetchLibraryPage(@Path("libraryId") int libraryId,
                                   @Header("Authorization") String authorization,
                                   Continuation<? super Response<LibraryPage>> completion);

    /**
     * cursor is a boxed Integer so it can be null, which omits it for the first page. limit is
     * always sent. No Authorization header.
     */
    @GET("api/v1/libraries/{libraryId}/posts")
    Object fetchLibraryPosts(@Path("libraryId") int libraryId,
                                    @Query("cursor") Integer cursor,
                                    @Query("limit") int limit,
                                    Continuation<? super Response<PostsPage>> completion);

    @GET("api/v1/me/memberships")
    Object fetchMemberships(@Header("Authorization") String authorization,
                                   Continuation<? super Response<MembershipsResponse>> completion);

    @GET("api/v1/bookings/my")
    Object fetchMyBookings(@Header("Authorization") String authorization,
                                  Continuation<? super Response<List<Booking>>> completion);

    /**
     * Returns the raw ResponseBody; the caller reads or closes it.
     */
    @POST(value = "api/v1/me/geofence")
    Object postGeofenceEvent(@Header("Authorization") String authorization,
                                    @Body GeofenceEventRequest body,
                                    Continuation<? super Response<ResponseBody>> completion);

    @GET("api/v1/places/cities")
    Object searchCities(@Query("q") String q,
                               Continuation<? super Response<List<CityResult>>> completion);

    // Full city list, sent with an ETag for conditional requests
    @GET("api/v1/places/cities/all")
    Object fetchAllCities(@Header("If-None-Match") String ifNoneMatch,
                                 Continuation<? super Response<ResponseBody>> completion);

    /**
     * No Authorization header for place lookups.
     */
    @GET("api/v1/places/nearby-cities")
    Object nearbyCities(@Query("lat") double lat,
                               @Query("lng") double lng,
                               Continuation<? super Response<List<NearbyCity>>> completion);

    @GET("api/v1/places/reverse")
    Object reverseGeocode(@Query("lat") double lat,
                                 @Query("lng") double lng,
                                 Continuation<? super Response<ReverseResult>> completion);

    @POST("api/v1/enquiries")
    Object createEnquiry(@Header("Authorization") String authorization,
                                @Body EnquiryRequest body,
                                Continuation<? super Response<EnquiryResponse>> completion);

    @POST("api/v1/devices/register")
    Object registerDevice(@Header("Authorization") String authorization,
                                 @Body DeviceRegisterRequest body,
                                 Continuation<? super Response<Unit>> completion);

    /**
     * The device token travels in the path, which Retrofit percent-encodes by default.
     */
    @DELETE("api/v1/devices/{token}")
    Object unregisterDevice(@Header("Authorization") String authorization,
                                   @Path("token") String token,
                                   Continuation<? super Response<Unit>> completion);

    /**
     * A null If-None-Match omits the header and asks for the full config. A not-modified reply
     * carries no body, so callers must check the status before reading the raw ResponseBody.
     */
    @GET("api/v1/app/config")
    Object fetchAppConfig(
        @Query("app") String app,
        @Query("vc") int vc,
        @Header("If-None-Match") String ifNoneMatch,
        Continuation<? super Response<ResponseBody>> completion);

    @POST("api/v1/me/attend")
    Object attend(@Header("Authorization") String authorization,
                         @Body AttendRequest body,
                         Continuation<? super Response<AttendResult>> completion);

    /**
     * The auth endpoints here take no Authorization header; they are how a token is obtained.
     */
    @POST("api/v1/auth/google")
    Object googleLogin(@Body GoogleLoginRequest body,
                              Continuation<? super Response<AuthResponse>> completion);

    @POST("api/v1/auth/login")
    Object login(@Body LoginRequest body,
                        Continuation<? super Response<AuthResponse>> completion);

    /**
     * createFeesOrder posts to this same path with a different body type, so a path change must be
     * made in both.
     */
    @POST("api/v1/payments/orders")
    Object createPaymentOrder(@Header("Authorization") String authorization,
                                     @Body PaymentOrderRequest body,
                                     Continuation<? super Response<PaymentOrder>> completion);

    @POST("api/v1/payments/verify")
    Object verifyPayment(@Header("Authorization") String authorization,
                                @Body VerifyPaymentRequest body,
                                Continuation<? super Response<PaymentResult>> completion);

    @POST("api/v1/payments/mock/pay")
    Object mockPay(@Header("Authorization") String authorization,
                          @Body MockPayRequest body,
                          Continuation<? super Response<MockPayResponse>> completion);

    @POST("api/v1/payments/orders")
    Object createFeesOrder(@Header("Authorization") String authorization,
                                  @Body FeesOrderRequest body,
                                  Continuation<? super Response<PaymentOrder>> completion);

    /**
     * sendOtpAuthorized shares this path and differs only by the header; keep the two paths in
     * step.
     */
    @POST("api/v1/auth/otp/send")
    Object sendOtp(@Body OtpSendRequest body,
                          Continuation<? super Response<OtpSendResponse>> completion);

    /** Same as sendOtp, but sent with the Authorization header. */
    @POST("api/v1/auth/otp/send")
    Object sendOtpAuthorized(@Header("Authorization") String authorization,
                          @Body OtpSendRequest body,
                          Continuation<? super Response<OtpSendResponse>> completion);

    @POST("api/v1/auth/otp/verify")
    Object verifyOtp(@Body OtpVerifyRequest body,
                            Continuation<? super Response<AuthResponse>> completion);

    @POST("api/v1/auth/signup")
    Object signup(@Body SignupRequest body,
                         Continuation<? super Response<AuthResponse>> completion);

    @HTTP(method = "DELETE", path = "api/v1/auth/account", hasBody = true)
    Object deleteAccount(@Header("Authorization") String authorization,
                                @Body DeleteAccountRequest body,
                                Continuation<? super Response<ResponseBody>> completion);

    @Multipart
    @POST("api/v1/reviews")
    Object createReview(@Header("Authorization") String authorization,
                               @Part("library_id") RequestBody libraryId,
                               @Part("rating") RequestBody rating,
                               @Part("comment") RequestBody comment,
                               @Part MultipartBody.Part image,
                               @Part("tags") RequestBody tags,
                               Continuation<? super Response<Review>> completion);

    /**
     * A null tag omits the filter and asks for all reviews.
     */
    @GET("api/v1/reviews/library/{libraryId}")
    Object fetchReviewsByLibrary(@Path("libraryId") int libraryId,
                                        @Header("Authorization") String authorization,
                                        @Query("tag") String tag,
                                        Continuation<? super Response<ReviewsResponse>> completion);

    /**
     * reportPost hits a parallel path but returns a raw ResponseBody instead of Unit.
     */
    @POST("api/v1/reviews/{reviewId}/report")
    Object reportReview(@Path("reviewId") int reviewId,
                               @Header("Authorization") String authorization,
                               @Body ReviewReportRequest body,
                               Continuation<? super Response<Unit>> completion);

    @POST("api/v1/posts/{postId}/report")
    Object reportPost(@Path("postId") int postId,
                             @Header("Authorization") String authorization,
                             @Body PostReportRequest body,
                             Continuation<? super Response<ResponseBody>> completion);
}
