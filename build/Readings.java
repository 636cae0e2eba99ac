/*
 * Generates the XML reading files the app parses, once in English and once in Spanish, from a
 * tab-separated card table (first argument) into an output folder (second argument). main reads
 * the table, then for each language takes its Frames and its strings.xml labels and fills each
 * frame's placeholders. It hands every sentence to tag, which appends one element named after the
 * card plus a suffix; write then wraps the elements in a cards root and saves the file.
 * strings.xml is read from src/main/res under the working directory, so the tool has to run from
 * the project root.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the reading files that the screens parse into the assets folder, from the table of card
 * meanings and the sentence frames below, in English and Spanish. The file names are the labels
 * the app builds them from (strings.xml, and the drawer's items), with the spaces dropped.
 * Usage: java build/Readings.java build/cards.tsv target/assets
 */
public class Readings {
    /**
     * Used only in the English pass, as extra three-card topics; each label is both the {t} text
     * and, without spaces, the file name.
     */
    static final String[] DRAWER_TOPICS = {"Life", "Money", "Health", "Success", "Luck", "Focus", "Marriage",
            "Love & Relationships", "Family & Friends", "Travel", "Work & Career"};
    /**
     * Keys looked up in each language's strings.xml; the labels found there fill {t} and name the
     * three-card files.
     */
    static final String[] GRID_TOPICS = {"money", "health", "life", "career", "friend", "love", "marriage", "luck", "success"};
    /**
     * Index-aligned with Frames.dailyAreas: tag t is paired with area t, and the frame number 1 to
     * 5 is appended to the tag.
     */
    static final String[] DAILY_TAGS = {"GENERAL", "LOVE-AND-DATING", "MONEY", "WORK-AND-CAREER", "FAMILY-AND-FRIENDS"};
    /**
     * Index-aligned with Frames.fiveAreas and shared by the month and year files, so both carry
     * the same element names.
     */
    static final String[] FIVE_TAGS = {"FAMILY", "HEALTH", "LOVE", "MONEY", "WORK"};

    /** Frames of one language: {m} is the card's meaning, {a} the area of life, {t} the topic. */
    static final class Frames {
        /**
         * resFolder picks the strings.xml to read; lang names the single-card subfolder; month and
         * year fill {p}.
         */
        String lang, resFolder, month, year;
        /**
         * Parallel arrays: daily has one frame per number suffix, three follows PAST, ONE and
         * FUTURE, and single follows main's singleFiles, so reordering one array means reordering
         * its partner.
         */
        String[] daily, dailyAreas, five, fiveAreas, three, single;
    }

    static Frames english() {
        Frames f = new Frames();
        f.lang = "en";
        f.resFolder = "values";
        f.daily = new String[]{"Today {m} sets the tone for {a}.",
                "The cards point to {m} in {a}; let it guide your steps.",
                "Expect {m} to colour {a} in the hours ahead.",
                "Much in {a} turns on {m} today; meet it with an open mind.",
                "Keep {m} in mind: it is the key to {a} today."};
        f.dailyAreas = new String[]{"your day", "your love life", "your money", "your work", "your family and friends"};
        // Only five[0] is read; {p} later becomes the month or year word.
        f.five = new String[]{"This {p}, {m} shapes {a}."};
        f.fiveAreas = new String[]{"your family", "your health", "your love life", "your money", "your work"};
        f.month = "month";
        f.year = "year";
        f.three = new String[]{"In matters of {t}, your past was shaped by {m}.",
                "In matters of {t}, {m} marks your present.",
                "In matters of {t}, {m} awaits you in the future."};
        f.single = new String[]{"Your wish rests on {m}.", "The cards answer through {m}.", "This card stands for {m}."};
        return f;
    }

    static Frames spanish() {
        Frames f = new Frames();
        f.lang = "es";
        f.resFolder = "values-es";
        f.daily = new String[]{"Hoy {m} marca el tono de {a}.",
                "Las cartas señalan {m} en {a}; deja que guíe tus pasos.",
                "Espera que {m} tiña {a} en las próximas horas.",
                "Mucho en {a} depende hoy de {m}; recíbelo con la mente abierta.",
                "Ten presente {m}: es la clave de {a} hoy."};
        f.dailyAreas = new String[]{"tu día", "tu vida amorosa", "tu dinero", "tu trabajo", "tu familia y tus amigos"};
        f.five = new String[]{"Este {p}, {m} da forma a {a}."};
        f.fiveAreas = new String[]{"tu familia", "tu salud", "tu vida amorosa", "tu dinero", "tu trabajo"};
        f.month = "mes";
        f.year = "año";
        f.three = new String[]{"En {t}, tu pasado estuvo marcado por {m}.",
                "En {t}, {m} marca tu presente.",
                "En {t}, {m} te espera en el futuro."};
        f.single = new String[]{"Tu deseo depende de {m}.", "Las cartas responden con {m}.", "Esta carta representa {m}."};
        return f;
    }

    public static void main(String[] args) throws IOException {
        List<String[]> cards = new ArrayList<>();
        // Column 0 is the element-name prefix, column 1 the English meaning, column 2 the Spanish
        // one. split drops trailing empty fields, so a row whose Spanish column is empty fails on
        // the Spanish pass.
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                cards.add(line.split("\t"));
            }
        }
        Path out = Paths.get(args[1]);
        Frames[] languages = {english(), spanish()};
        // lang is both the column offset, as in card[1 + lang], and the English test at lang == 0,
        // so the order of languages must match the table's columns.
        for (int lang = 0; lang < languages.length; lang++) {
            Frames f = languages[lang];
            Map<String, String> s = strings(f.resFolder);
            StringBuilder daily = new StringBuilder(), month = new StringBuilder(), year = new StringBuilder();
            for (String[] card : cards) {
                String m = card[1 + lang];
                for (int t = 0; t < DAILY_TAGS.length; t++) {
                    for (int n = 0; n < f.daily.length; n++) {
                        // Example: for t = 2 and n = 0 the element is card[0] + "-MONEY1", built
                        // from the first frame with {a} set to the money area; every card gets 5 ×
                        // 5 = 25 daily elements.
                        tag(daily, card[0] + "-" + DAILY_TAGS[t] + (n + 1), f.daily[n].replace("{a}", f.dailyAreas[t]), m);
                    }
                }
                for (int t = 0; t < FIVE_TAGS.length; t++) {
                    // {a} is filled once per tag; {p} differs between the month and year copies,
                    // and {m} is filled last, in tag.
                    String frame = f.five[0].replace("{a}", f.fiveAreas[t]);
                    tag(month, card[0] + "-" + FIVE_TAGS[t], frame.replace("{p}", f.month), m);
                    tag(year, card[0] + "-" + FIVE_TAGS[t], frame.replace("{p}", f.year), m);
                }
            }
            // The file names come from these strings keys; a missing key gives null and write
            // fails on name.replace.
            write(out, "Horoscopes", s.get("dailyHoro"), daily);
            write(out, "Horoscopes", s.get("monthyHoro"), month);
            write(out, "Horoscopes", s.get("yearHoro"), year);

            List<String> topics = new ArrayList<>();
            for (String name : GRID_TOPICS) {
                topics.add(s.get(name));
            }
            // The drawer topics have no translated labels here, so only English files are written
            // for them.
            if (lang == 0) {
                topics.addAll(List.of(DRAWER_TOPICS));
            }
            for (String topic : topics) {
                StringBuilder three = new StringBuilder();
                for (String[] card : cards) {
                    // Order must match f.three, since tags[n] and f.three[n] share an index.
                    String[] tags = {"PAST", "ONE", "FUTURE"};
                    for (int n = 0; n < tags.length; n++) {
                        tag(three, card[0] + "-" + tags[n], f.three[n].replace("{t}", topic), card[1 + lang]);
                    }
                }
                write(out, "More Tarot Reading", topic, three);
            }

            // These names are the same in both languages, so the f.lang subfolder keeps the
            // English and Spanish files apart.
            String[] singleFiles = {"Will Your Wish Be Fulfilled", "Yes or No", "Major Arcana"};
            for (int n = 0; n < singleFiles.length; n++) {
                StringBuilder single = new StringBuilder();
                for (String[] card : cards) {
                    tag(single, card[0] + "-ONE", f.single[n], card[1 + lang]);
                }
                write(out, "Single Card/" + f.lang, singleFiles[n], single);
            }
        }
    }

    /**
     * Fills {m} after the other placeholders and escapes the whole sentence, meaning included; the
     * element name is not escaped, so card[0] must be a valid XML name.
     */
    static void tag(StringBuilder xml, String name, String frame, String meaning) {
        xml.append("  <").append(name).append('>').append(escape(frame.replace("{m}", meaning)))
                .append("</").append(name).append(">\n");
    }

    static String escape(String text) {
        // & is replaced first; otherwise the & in each new &lt; would be escaped again into
        // &amp;lt;. A > is left as is, which XML text allows.
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    static void write(Path out, String folder, String name, StringBuilder body) throws IOException {
        // Spaces are dropped: "Will Your Wish Be Fulfilled" becomes WillYourWishBeFulfilled.xml.
        // An existing file is overwritten.
        Path file = out.resolve(folder).resolve(name.replace(" ", "") + ".xml");
        Files.createDirectories(file.getParent());
        Files.write(file, ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<cards>\n" + body + "</cards>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The app's strings of one values folder, unescaped. */
    static Map<String, String> strings(String folder) throws IOException {
        // Resolved against the working directory, not against either argument.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res", folder, "strings.xml")), StandardCharsets.UTF_8);
        Map<String, String> strings = new HashMap<>();
        // Only names made of word characters match, and "." does not cross line breaks, so a
        // string whose text spans lines is not picked up.
        Matcher matcher = Pattern.compile("<string name=\"(\\w+)\"[^>]*>(.*?)</string>").matcher(xml);
        while (matcher.find()) {
            // Undoes only &amp; and \' escapes; a key that appears twice keeps its last value.
            strings.put(matcher.group(1), matcher.group(2).replace("&amp;", "&").replace("\\'", "'"));
        }
        return strings;
    }
}
