/*
 * Stand-in for the shop's back-end servers (the hosts *.example the app calls): not the real
 * back end.
 *
 * Groups A and G of endpoints.md: SMS codes, login (phone + code, token, WeChat code), logout,
 * the customer's data, the avatar upload, the phone number, the pay password and the security
 * questions.
 */
package shopserver;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import shopserver.Call.ApiError;
import shopserver.Model.Customer;

/**
 * Registers the account endpoints on the router. Each handler reads its input from the Call, works
 * on the customers in c.store and on the caller's c.session, and either returns a map built with
 * Model.map or throws ApiError with a code and a message. Logging in binds the session by setting
 * session.customerId, and logging out sets it back to 0. Resetting a forgotten pay password takes
 * three calls on the same session: ChangeWithdrawPwd and QuestionAnswerValidate each set a session
 * flag, and ResetWithdrawPwd needs both flags.
 */
final class AccountApi {
    /** The app's phone check (MatchPhoneUtils). */
    static final Pattern PHONE = Pattern.compile("^1[34578]\\d{9}$");

    private AccountApi() {
    }

    static void register(ShopServer.Router r) {
        // ---- A: auth / session ----
        r.add("*", "/v1/CrmCustomer.SendVerifyCode", "CrmCustomerSendVerifyCode", c -> {
            String phone = c.p("emailOrCellPhone", "").trim();
            // PHONE needs 11 digits that start with 1 and then 3, 4, 5, 7 or 8. For example,
            // "13812345678" passes, while "16812345678" and "1381234567" fail. The number is
            // trimmed first, so spaces around it are allowed here, unlike in ChangeCellPhone.
            if (!PHONE.matcher(phone).matches()) {
                throw new ApiError(2, "请输入正确的手机号码");
            }
            c.store.sendSms(phone);
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.LoginOrRegister", "CrmCustomerLoginOrRegister", c -> {
            String phone = c.need("cellPhone");
            // useSms runs before the customer is looked up or created, so a new customer is made
            // only when this call returns normally.
            c.store.useSms(phone, c.p("checkCode"));
            Customer cu = c.store.byPhone(phone);
            if (cu == null) {
                // The new nickname masks the fourth to seventh characters, so "13812345678" gives
                // "138****5678".
                cu = c.store.newCustomer(phone, phone.substring(0, 3) + "****" + phone.substring(7));
            }
            // Setting customerId is what binds the session to this customer; Logout sets it back
            // to 0.
            c.session.customerId = cu.id;
            return Model.map("customer", Model.map("HeadPic", cu.headPic, "NickName", cu.nickName,
                    "Token", c.store.token(cu), "HasPayEntryFee", cu.isGuide(), "GuideEntryFeeType", cu.entryFeeType));
        });
        r.add("*", "/v1/CrmCustomer.TokenLogining", "CrmCustomerTokenLogining", c -> {
            String token = c.p("encryptToken");
            // The token comes from the parameter first; the encryptToken header is read only when
            // that parameter is missing or empty.
            if (token == null || token.isEmpty()) {
                token = c.header("encryptToken");
            }
            Customer cu = c.store.byToken(token);
            if (cu == null) {
                throw new ApiError(0, "登录已失效，请重新登录");
            }
            c.session.customerId = cu.id;
            return Model.map("customer", loginCustomer(c, cu, c.store.customerJson(cu)));
        });
        r.add("*", "/v1/CrmCustomer.WeiXinLogin", "CrmCustomerWeiXinLogin", c -> {
            // No WeChat here: the code stands for the WeChat identity.
            String code = c.need("code");
            Customer cu = null;
            // The loop has no break, so if more than one customer has this wxOpenId, the last one
            // met wins.
            for (Customer x : c.store.customers.values()) {
                if (code.equals(x.wxOpenId)) {
                    cu = x;
                }
            }
            if (cu == null) {
                // The suffix is the low 16 bits of the code's hash in hex: "abc" hashes to 96354 =
                // 0x17862, which gives "7862". This customer is created without a phone number.
                cu = c.store.newCustomer(null, "微信用户" + Integer.toHexString(code.hashCode() & 0xffff));
                cu.wxOpenId = code;
            }
            c.session.customerId = cu.id;
            Map<String, Object> info = c.store.customerJson(cu);
            // WxUserInfo declares these amounts int.
            for (String k : Arrays.asList("CashableAmt", "NotCashableAmt", "GuideTotalGet", "GuideDaiFreezeAmt",
                    "GuideHasWithdrawLevel", "PayedFee", "WithdrawTop")) {
                // Math.round turns each Double into a long, so 12.5 gives 13 and 12.49 gives 12.
                // The cast expects each of these keys to hold a Double.
                info.put(k, Math.round((Double) info.get(k)));
            }
            return Model.map("customer", loginCustomer(c, cu, info));
        });
        r.add("*", "/v1/CrmCustomer.Logout", "CrmCustomerLogout", c -> {
            Customer cu = c.store.customers.get(c.session.customerId);
            if (cu != null) {
                cu.token = null;
                // Every session bound to this customer is unbound, not only the caller's, and the
                // token is dropped as well.
                for (Model.Session s : c.store.sessions.values()) {
                    if (s.customerId == cu.id) {
                        s.customerId = 0;
                    }
                }
            }
            // The caller's session is reset even when no customer was bound to it.
            c.session.customerId = 0;
            return Model.map("result", true);
        });

        // ---- G: profile, pay password, security questions ----
        r.add("*", "/v1/CrmCustomer.GetCustomerInfo", "CrmCustomerGetCustomerInfo",
                c -> Model.map("customer", c.store.customerJson(c.customer())));
        r.add("*", "/KEditorUploadHandler.ashx", "KEditorUpload", c -> {
            Customer cu = c.customer();
            Call.Part part = c.files.get("imageName");
            // A missing part and an empty one are both refused.
            if (part == null || part.bytes.length == 0) {
                throw new ApiError(2, "请选择图片");
            }
            String type = c.p("UploadType", "hp").toLowerCase(Locale.ROOT);
            // UploadType defaults to "hp" and is lower-cased, so the path looks like "/upload/hp/"
            // plus 32 hex digits plus ".png". Only "hp" replaces the avatar; any other type is
            // just stored under its path.
            String path = "/upload/" + type + "/" + UUID.randomUUID().toString().replace("-", "") + ".png";
            c.store.uploads.put(path, part.bytes);
            if (type.equals("hp")) {
                cu.headPic = path;
            }
            return Model.map("url", path);
        });
        r.add("*", "/v1/CrmCustomer.ChangeCellPhone", "CrmCustomerChangeCellPhone", c -> {
            Customer cu = c.customer();
            String phone = c.need("newCellPhone");
            if (!PHONE.matcher(phone).matches()) {
                throw new ApiError(2, "请输入正确的手机号码");
            }
            // The checks run in order: the format, then whether another customer has the number,
            // then the SMS code. Keeping one's own number passes the second check.
            Customer other = c.store.byPhone(phone);
            if (other != null && other != cu) {
                throw new ApiError(2, "该手机号已被其他账号使用");
            }
            c.store.useSms(phone, c.p("checkCode"));
            cu.cellPhone = phone;
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.SetWithdrawPwd", "CrmCustomerSetWithdrawPwd", c -> {
            Customer cu = c.customer();
            String pwd = c.need("pwd").toLowerCase(Locale.ROOT);
            String old = c.p("oldpwd");
            // When oldpwd is given, it must match the stored password through Crypto.matchesHmac.
            // Without oldpwd, a password can be set only when none exists yet.
            if (old != null && !old.isEmpty()) {
                if (!Crypto.matchesHmac(cu.payPwdMd5, old)) {
                    throw new ApiError(2, "原支付密码错误");
                }
            } else if (cu.payPwdMd5 != null) {
                throw new ApiError(2, "支付密码已设置，请修改支付密码");
            }
            // The password is stored before the security-question check, so the error with code
            // 100000000 comes back with the new password already in place.
            cu.payPwdMd5 = pwd;
            if (!cu.hasAnswers()) {
                throw new ApiError(100000000, "请设置密保问题");
            }
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.SetQuestionAnswer", "CrmCustomerSetQuestionAnswer", c -> {
            Customer cu = c.customer();
            String q1 = c.need("question1"), q2 = c.need("question2");
            String a1 = c.need("answer1"), a2 = c.need("answer2");
            // Two identical questions are refused. The answers are stored lower-cased.
            if (q1.equals(q2)) {
                throw new ApiError(2, "两个密保问题不能相同");
            }
            cu.questions = Arrays.asList(q1, q2);
            cu.answers = Arrays.asList(a1.toLowerCase(Locale.ROOT), a2.toLowerCase(Locale.ROOT));
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.GetWithdrawQuestions", "CrmCustomerGetWithdrawQuestions", c -> {
            Customer cu = c.customer();
            if (!cu.hasAnswers()) {
                throw new ApiError(2, "您还没有设置密保问题");
            }
            return Model.map("info", cu.questions);
        });
        r.add("*", "/v1/CrmCustomer.QuestionAnswerValidate", "CrmCustomerQuestionAnswerValidate", c -> {
            Customer cu = c.customer();
            String q = c.p("question", "");
            String a = c.p("answer", "");
            // k is -1 when no answers are set or the question is not among them; the || then skips
            // answers.get(-1). The answer comparison ignores case.
            int k = cu.hasAnswers() ? cu.questions.indexOf(q) : -1;
            if (k < 0 || !cu.answers.get(k).equalsIgnoreCase(a)) {
                throw new ApiError(2, "密保答案错误");
            }
            // This flag is one of the two that ResetWithdrawPwd needs, and it lives only on this
            // session.
            c.session.pwdResetAnswerOk = true;
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.ChangeWithdrawPwd", "CrmCustomerChangeWithdrawPwd", c -> {
            // The SMS step of the forgotten pay password: the phone must be the customer's own.
            Customer cu = c.customer();
            String phone = c.need("newCellPhone");
            if (!phone.equals(cu.cellPhone)) {
                throw new ApiError(2, "手机号与账号绑定的手机号不一致");
            }
            c.store.useSms(phone, c.p("checkCode"));
            c.session.pwdResetSmsOk = true;
            return Model.map("result", true);
        });
        r.add("*", "/v1/CrmCustomer.ResetWithdrawPwd", "CrmCustomerResetWithdrawPwd", c -> {
            Customer cu = c.customer();
            // Both flags must be set on this same session. They are cleared after the reset, so
            // the next reset has to pass both checks again.
            if (!c.session.pwdResetSmsOk || !c.session.pwdResetAnswerOk) {
                throw new ApiError(2, "请先完成短信验证和密保问题验证");
            }
            cu.payPwdMd5 = c.need("pwd").toLowerCase(Locale.ROOT);
            c.session.pwdResetSmsOk = false;
            c.session.pwdResetAnswerOk = false;
            return Model.map("result", true);
        });
    }

    /**
     * Builds the login reply for TokenLogining and WeiXinLogin, with the customer data nested
     * under CrmCustomerInfo. LoginOrRegister builds its own reply, which has HasPayEntryFee
     * instead of that nested data.
     */
    private static Map<String, Object> loginCustomer(Call c, Customer cu, Map<String, Object> info) {
        return Model.map("NickName", cu.nickName, "HeadPic", cu.headPic, "GuideEntryFeeType", cu.entryFeeType,
                "Token", c.store.token(cu), "CrmCustomerInfo", info);
    }
}
