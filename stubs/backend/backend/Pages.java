// Test/dev replacement of the app's server: the plain web pages the app opens.
package backend;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {
    private Pages() {
    }

    // The page for a lower-cased path, or null (404).
    static String page(BackendServer s, String low, BackendServer.Req r) {
        int uid = seg(low, "userid"), id = seg(low, "id");
        BackendServer.User u = s.users.get(uid);
        if (low.contains("/validateemailapp/")) return verify(s, u, low);
        if (low.contains("/bindaccound/")) return bindAccount(s, u, r);
        if (low.contains("/newsinfoapp/id/")) {
            JsonObject a = s.news.get(id);
            return a == null ? null : html(BackendServer.str(a, "title"), BackendServer.str(a, "content"));
        }
        if (low.contains("/trainexam/id/")) {
            // the app runs javascript:getAndroidID() after each load; the page keeps the user id and returns nothing,
            // so the page stays; its share button hands the exam id to the app
            return html("在线考核", "<p>1. 原装耗材的防伪标签在哪里查看？</p><p><label><input type=\"radio\" name=\"q1\">包装盒上</label>"
                    + "<label><input type=\"radio\" name=\"q1\">说明书里</label></p><input type=\"hidden\" id=\"userid\"/><button>提交</button>"
                    + "<button onclick=\"androidweb.shareExam(" + id + ")\">分享</button>"
                    + "<script>function getAndroidID(){document.getElementById('userid').value = androidweb.getUserId();}</script>");
        }
        if (low.contains("/userinfoapp/")) return dealer(s, low.split("/userinfoapp/")[1].split("/")[0], uid, id);
        if (low.endsWith("/share.html") || low.endsWith("/toshare.html"))
            return html("分享应用", "<p>扫描二维码下载应用，随时查询原装耗材与打印机。</p>");
        if (low.endsWith("/privatecategory"))
            return html("隐私条款", "<p>我们只在提供服务所需的范围内使用您的账号、邮箱和手机号，不会向第三方出售您的信息。</p>");
        JsonObject o = low.contains("/index/printerinfo/id/") ? s.printers.get(id) : low.contains("/index/suppliesinfo/id/") ? s.supplies.get(id) : null;
        if (o != null) return html(BackendServer.str(o, "name"), "<img src=\"http://api.example" + BackendServer.str(o, "image")
                + "\"/><p>" + esc(BackendServer.str(o, "description")) + "</p>");
        return null;
    }

    static String verify(BackendServer s, BackendServer.User u, String low) {
        if (u == null) return html("邮箱验证", "<p>用户不存在</p>");
        String link = "/index.php/home/login/validateemailapp/userid/" + u.id + "/verify/1";
        if (low.contains("/verify/1")) u.emailVerified = true;
        else if (!u.emailVerified) s.outbox.add(u.email + " 验证链接：https://app.example" + link);
        String body = u.emailVerified ? "<p>邮箱 " + esc(u.email) + " 已验证。</p>"
                : "<p>验证邮件已发送至 " + esc(u.email) + "，请点击邮件中的链接完成验证。</p><p><a href=\"" + link + "\">打开邮件中的验证链接</a></p>";
        return html("邮箱验证", body + "<p><a href=\"/index.php/home/login/goback\">以个人身份继续</a></p><p><a href=\"http://www.logout.com\">退出登录</a></p>");
    }

    // Links the WeChat identity of user u to an existing account, then hands the app that account's id.
    static String bindAccount(BackendServer s, BackendServer.User u, BackendServer.Req r) {
        if (u == null || u.openid == null) return html("关联账号", "<p>当前账号不是微信登录账号</p>");
        String account = r.s("account"), msg = "";
        if (!account.isEmpty()) {
            BackendServer.User target = s.byEmail(account) != null ? s.byEmail(account) : s.byName(account);
            if (target == null) msg = "账号不存在";
            else if (target.password == null || !target.password.equals(BackendServer.hash(r.s("password")))) msg = "密码错误";
            else if (target.openid != null) msg = "该账号已关联微信";
            else {
                target.openid = u.openid;
                u.openid = null;
                if (u.password == null) s.users.remove(u.id);
                String to = "http://usercenter.example/?userid=" + target.id;
                return html("关联账号", "<p>关联成功</p><p><a href=\"" + to + "\">返回</a></p><script>location.href='" + to + "';</script>");
            }
        }
        return html("关联账号", (msg.isEmpty() ? "" : "<p>" + msg + "</p>") + "<form method=\"post\"><p>账号（邮箱或用户名）<input name=\"account\"/></p>"
                + "<p>密码<input type=\"password\" name=\"password\"/></p><button type=\"submit\">关联</button></form>");
    }

    // Dealer pages behind the user's authority rows; training and download pages can be collected (type 4/5).
    static String dealer(BackendServer s, String page, int uid, int id) {
        StringBuilder b = new StringBuilder();
        if ("examcenter".equals(page)) return html("考试中心", "<p><a href=\"/index.php/Home/Userinfoapp/trainExam/id/1\">耗材知识考核</a></p>");
        if ("mvcreport".equals(page)) {
            // as many new reports as the authority row's badge counts
            for (int i = 1; i <= s.seed.authority.get(0).getAsJsonObject().get("count").getAsInt(); i++) b.append("<p>MVC报告 ").append(i).append("</p>");
            return html("MVC报告查询", b.length() == 0 ? "<p>暂无新的MVC报告。</p>" : b.toString());
        }
        for (JsonObject d : s.seed.docs) {
            int type = d.get("type").getAsInt();
            String url = BackendServer.str(d, "url"), title = BackendServer.str(d, "title");
            if ("trainlist".equals(page) && type == 4 || "downloadlist".equals(page) && type == 5)
                b.append("<p><a href=\"").append(url).append("/userid/").append(uid).append("/window/newWindow\">").append(esc(title)).append("</a></p>");
            if (("traindata".equals(page) || "download".equals(page)) && BackendServer.id(d) == id)
                return html(title, "<form method=\"post\" action=\"/api.php/Home/index/Collectionadd\"><input type=\"hidden\" name=\"userid\" value=\""
                        + uid + "\"/><input type=\"hidden\" name=\"detailsid\" value=\"" + id + "\"/><input type=\"hidden\" name=\"type\" value=\"" + type
                        + "\"/><button type=\"submit\">收藏</button></form>");
        }
        return b.length() == 0 ? null : html("trainlist".equals(page) ? "培训资料" : "资源下载", b.toString());
    }

    static int seg(String low, String key) {
        Matcher m = Pattern.compile("/" + key + "/(\\d{1,9})").matcher(low);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }
}
