/*
 * Declares the form-encoded POST calls that ListPicker.api binds to the server. Each returns the
 * raw reply body as a String, which callers parse with org.json.
 */
package hari.app.msmstudy.Network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls under prisma/index.php/Data/. Each answers JSON text.
 */
public interface Api {

    /**
     * Replies either with the user's fields or with an object holding an error key, as
     * LoginActivity1 reads it.
     */
    @FormUrlEncoded
    @POST("login")
    Call<String> login(@Field("u_name") String u_name, @Field("u_pw") String u_pw);

    /**
     * Lists the sections for the given user id; its rows carry class, section and subject along
     * with their IDs.
     */
    @FormUrlEncoded
    @POST("get_sections")
    Call<String> get_sections(@Field("u_id") String u_id);

    @FormUrlEncoded
    @POST("get_assignment_by_sectionID")
    Call<String> get_assignment_by_sectionID(@Field("sec_id") String sec_id);

    /**
     * This is the only call taking an int; Retrofit sends it as decimal text in the form.
     */
    @FormUrlEncoded
    @POST("delete_assignment")
    Call<String> delete_assignment(@Field("assignment_id") int assignment_id);

    @FormUrlEncoded
    @POST("get_assign_mark_by_assignID")
    Call<String> get_assign_mark_by_assignID(@Field("assignment_id") String assignment_id);

    @FormUrlEncoded
    @POST("send_assignment_mark")
    Call<String> send_assignment_mark(@Field("assignment_id") String assignment_id, @Field("studentID") String studentID,
                                      @Field("mark") String mark);

    @FormUrlEncoded
    @POST("get_assignment_answers")
    Call<String> get_assignment_answers(@Field("assignment_id") String assignment_id);

    /**
     * image carries the file as Base64 text, and image_name is the name to store it under.
     */
    @FormUrlEncoded
    @POST("upload_assignment_answer")
    Call<String> upload_assignment_answer(@Field("assignment_id") String assignment_id, @Field("studentID") String studentID,
                                          @Field("image") String image, @Field("image_name") String image_name);

    @FormUrlEncoded
    @POST("get_quiz_by_sectionID")
    Call<String> get_quiz_by_sectionID(@Field("sec_id") String sec_id);

    /**
     * Needs both the quiz and the section it was picked from.
     */
    @FormUrlEncoded
    @POST("quiz_report")
    Call<String> quiz_report(@Field("quiz_id") String quiz_id, @Field("sec_id") String sec_id);

    /**
     * All ten values are sent as text; the formats of the dates, times and due are left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("add_quiz")
    Call<String> add_quiz(@Field("title") String title, @Field("class_id") String class_id, @Field("sec_id") String sec_id,
                          @Field("sub_id") String sub_id, @Field("t_date") String t_date, @Field("t_time") String t_time,
                          @Field("f_date") String f_date, @Field("f_time") String f_time, @Field("due") String due,
                          @Field("description") String description);
}
