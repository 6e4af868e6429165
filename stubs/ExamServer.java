/*
 * Stand-in for the university's exam server, which can't be had here: the four endpoints that the app
 * calls under http://exams.example:93/api/, on the JDK's HTTP server, with the students and exams of
 * students.txt and exams.txt beside it. Mobile numbers that are updated are kept in memory.
 * Run from the project's root: java stubs/ExamServer.java (port 93: as root).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamServer {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] TIMETABLE_KEYS = {"STUDENTNAME", "PRNNO", "SEATNO", "CoursepartShortname", "SUBJECTNAME",
            "ExamDate", "DAYNAME", "STIME", "CATEGORYID", "SUBJECTUNIVERSITYCODE", "NoOfDays", "ErrorMessage"};
    static final String[] STUDENT_KEYS = {"STUDENTNAME", "PRNNO", "STUDENTMOTHERSNAME", "STUDENTBIRTHDATE",
            "STUDENTMOBILENO", "OTP", "ErrorMessage"};

    /** The day from which NoOfDays is reckoned. */
    public static Clock clock = Clock.systemDefaultZone();

    static HttpServer server;
    static final Map<String, String[]> students = new HashMap<>();
    static final List<String[]> exams = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Exam server stand-in on port 93");
    }

    /** Loads the data files and serves on this machine's port 93; once per process. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        for (String[] student : read("students.txt")) {
            students.put(student[0], student);
        }
        exams.addAll(read("exams.txt"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 93), 0);
        server.createContext("/api/timetable/gettimetable", exchange -> answer(exchange, timetable(query(exchange).get("PRNNO"))));
        server.createContext("/api/PreStudentInformation/CheckPRNNO", exchange -> answer(exchange, checkPrn(query(exchange).get("PRNNO"))));
        server.createContext("/api/PreStudentInformation/SendOTPForVerifyMobileNoUpdate", exchange -> answer(exchange, sendOtp(query(exchange).get("MobileNO"))));
        server.createContext("/api/PreStudentInformation/UpdateNewMobileNumber", exchange -> {
            Map<String, String> query = query(exchange);
            answer(exchange, updateMobileNumber(query.get("PRNNO"), query.get("MobileNumber"), query.get("Updateflag")));
        });
        server.start();
    }

    static List<String[]> read(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", file))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }

    static List<Map<String, Object>> timetable(String prn) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] student = students.get(prn);
        if (student == null) {
            rows.add(row(TIMETABLE_KEYS, "ErrorMessage", "PRNNO " + prn + " not found"));
            return rows;
        }
        for (String[] exam : exams) {
            if (exam[0].equals(prn)) {
                Map<String, Object> row = row(TIMETABLE_KEYS, "STUDENTNAME", student[1]);
                row.put("PRNNO", prn);
                row.put("SEATNO", student[2]);
                row.put("CoursepartShortname", exam[1]);
                row.put("SUBJECTNAME", exam[2]);
                row.put("STIME", exam[4]);
                row.put("CATEGORYID", exam[5]);
                row.put("SUBJECTUNIVERSITYCODE", exam[6]);
                if (!exam[3].isEmpty()) {
                    LocalDate date = LocalDate.parse(exam[3], DATE);
                    row.put("ExamDate", exam[3]);
                    row.put("DAYNAME", date.getDayOfWeek().toString());
                    row.put("NoOfDays", ChronoUnit.DAYS.between(LocalDate.now(clock), date));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static List<Map<String, Object>> checkPrn(String prn) {
        String[] student = students.get(prn);
        if (student == null) {
            return List.of(row(STUDENT_KEYS, "ErrorMessage", "PRNNO " + prn + " not found"));
        }
        Map<String, Object> row = row(STUDENT_KEYS, "STUDENTNAME", student[1]);
        row.put("PRNNO", prn);
        row.put("STUDENTMOTHERSNAME", student[3]);
        row.put("STUDENTBIRTHDATE", student[4]);
        row.put("STUDENTMOBILENO", student[5]);
        return List.of(row);
    }

    static List<Map<String, Object>> sendOtp(String mobileNumber) {
        String otp = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + mobileNumber + ": Your OTP for the mobile number update is " + otp);
        return List.of(Map.of("OTP", otp));
    }

    static List<Map<String, Object>> updateMobileNumber(String prn, String mobileNumber, String updateFlag) {
        String[] student = students.get(prn);
        String message;
        if (student == null) {
            message = "PRNNO " + prn + " not found";
        } else if (mobileNumber == null || !mobileNumber.matches("[0-9]{10}") || !"YES".equals(updateFlag)) {
            message = "Mobile Number Not Updated";
        } else {
            student[5] = mobileNumber;
            message = "Mobile Number Updated Successfully";
        }
        return List.of(Map.of("ErrorMessage", message));
    }

    /** An answer object with every key, JSON null but for the one that is given. */
    static Map<String, Object> row(String[] keys, String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String name : keys) {
            row.put(name, null);
        }
        row.put(key, value);
        return row;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static void answer(HttpExchange exchange, List<Map<String, Object>> rows) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, Object> row : rows) {
            json.append(json.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                json.append(separator).append(quote(entry.getKey())).append(':');
                Object value = entry.getValue();
                json.append(value == null ? "null" : value instanceof String ? quote((String) value) : value);
                separator = ",";
            }
            json.append('}');
        }
        byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
