// Part of the local replacement of the remote stock service (runs and tests only): the files it
// builds - stone lists as Excel (.xls, Apache POI) or PDF (OpenPDF), the rate list as XML, and
// the per-stone video and certificate pages.
package stockserver;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

final class StoneFiles {
    private static final String[] COLUMNS = {"Stone No", "Shape", "Carat", "Color", "Clarity", "Cut", "Polish", "Symmetry",
            "Fluorescence", "Lab", "Certificate No", "Measurement", "Depth %", "Table %", "Rap", "Disc %", "Price/Ct", "Amount"};
    private static final int FIRST_NUMBER_COLUMN = 14;

    private StoneFiles() {
    }

    /**
     * The table rows of a stone list. Prices get the profit (in %) added and are multiplied by the
     * exchange rate; the discount is recomputed from the price with profit.
     */
    static Object[][] rows(List<StockData.Stone> stones, double profitPercent, double exchangeRate) {
        Object[][] rows = new Object[stones.size()][];
        for (int i = 0; i < stones.size(); i++) {
            StockData.Stone stone = stones.get(i);
            double rate = stone.rate * (1 + profitPercent / 100);
            double disc = stone.rap > 0 ? (rate / stone.rap - 1) * 100 : 0;
            rows[i] = new Object[]{stone.get("stno"), stone.get("shape"), stone.carat, stone.get("color"), stone.get("clarity"),
                    stone.get("cut"), stone.get("pol"), stone.get("sym"), stone.get("fl"), stone.get("lab"), stone.get("certno"),
                    measure(stone), stone.get("depth"), stone.get("table"), StockData.round2(stone.rap * exchangeRate),
                    StockData.round2(disc), StockData.round2(rate * exchangeRate), StockData.round2(rate * stone.carat * exchangeRate)};
        }
        return rows;
    }

    static String measure(StockData.Stone stone) {
        return stone.get("len") + "-" + stone.get("wid") + "x" + stone.get("hgt");
    }

    static void writeXls(File file, String title, Object[][] rows) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Stones");
            CellStyle bold = workbook.createCellStyle();
            org.apache.poi.ss.usermodel.Font boldFont = workbook.createFont();
            boldFont.setBold(true);
            bold.setFont(boldFont);
            sheet.createRow(0).createCell(0).setCellValue(title);
            sheet.getRow(0).getCell(0).setCellStyle(bold);
            Row header = sheet.createRow(2);
            for (int c = 0; c < COLUMNS.length; c++) {
                header.createCell(c).setCellValue(COLUMNS[c]);
                header.getCell(c).setCellStyle(bold);
            }
            double carats = 0, amount = 0;
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(3 + r);
                for (int c = 0; c < COLUMNS.length; c++) {
                    if (rows[r][c] instanceof Double) {
                        row.createCell(c).setCellValue((Double) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue(String.valueOf(rows[r][c]));
                    }
                }
                carats += (Double) rows[r][2];
                amount += (Double) rows[r][COLUMNS.length - 1];
            }
            Row total = sheet.createRow(3 + rows.length);
            total.createCell(0).setCellValue("Total: " + rows.length + " stones");
            total.createCell(2).setCellValue(StockData.round2(carats));
            total.createCell(COLUMNS.length - 1).setCellValue(StockData.round2(amount));
            total.getCell(0).setCellStyle(bold);
            workbook.write(out);
        }
    }

    static void writePdf(File file, String title, Object[][] rows) throws IOException {
        Document document = new Document(PageSize.A4.rotate(), 18, 18, 24, 24);
        try (OutputStream out = new FileOutputStream(file)) {
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(title, new Font(Font.HELVETICA, 12, Font.BOLD)));
            document.add(new Paragraph(" "));
            PdfPTable table = new PdfPTable(COLUMNS.length);
            table.setWidthPercentage(100);
            Font headerFont = new Font(Font.HELVETICA, 6, Font.BOLD);
            Font cellFont = new Font(Font.HELVETICA, 6);
            for (String column : COLUMNS) {
                table.addCell(new Phrase(column, headerFont));
            }
            table.setHeaderRows(1);
            double carats = 0, amount = 0;
            for (Object[] row : rows) {
                for (int c = 0; c < COLUMNS.length; c++) {
                    Object value = row[c];
                    String text = c >= FIRST_NUMBER_COLUMN ? StockData.money((Double) value) : String.valueOf(value);
                    table.addCell(new Phrase(c == 2 ? StockData.money((Double) value) : text, cellFont));
                }
                carats += (Double) row[2];
                amount += (Double) row[COLUMNS.length - 1];
            }
            document.add(table);
            document.add(new Paragraph("Total: " + rows.length + " stones, " + StockData.money(carats) + " ct, amount "
                    + StockData.money(amount), new Font(Font.HELVETICA, 9, Font.BOLD)));
            document.close();
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    /** The rate list from row startIndex on, as the app's rate-file reader expects it. */
    static void writeRateXml(File file, List<StockData.RateRow> rates, int startIndex) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
        for (int i = Math.max(0, startIndex); i < rates.size(); i++) {
            StockData.RateRow row = rates.get(i);
            xml.append("<Table1><Shape>").append(row.shape).append("</Shape><Clarity>").append(row.clarity)
                    .append("</Clarity><Color>").append(row.color).append("</Color><FromSize>").append(row.fromSize)
                    .append("</FromSize><ToSize>").append(row.toSize).append("</ToSize><Value>").append(row.value)
                    .append("</Value></Table1>\n");
        }
        xml.append("</NewDataSet>\n");
        Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stone's video page: a stand-in that shows its picture, labelled as the video view. */
    static String videoPage(StockData.Stone stone, String pictureUrl) {
        return page("Video " + stone.get("stno"),
                (pictureUrl.isEmpty() ? "" : "<img src=\"" + pictureUrl + "\" alt=\"stone\" style=\"width:80%;max-width:320px\">")
                        + "<p>Stone " + html(stone.get("stno")) + " - " + stone.get("carat") + " ct " + html(stone.get("shape"))
                        + " " + html(stone.get("color")) + " " + html(stone.get("clarity")) + "</p>");
    }

    /** The stone's grading report page. */
    static String certificatePage(StockData.Stone stone) {
        String[][] lines = {{"Report number", stone.get("certno")}, {"Shape", stone.get("shape")}, {"Measurements", measure(stone)},
                {"Carat weight", stone.get("carat")}, {"Color", stone.get("color")}, {"Clarity", stone.get("clarity")},
                {"Cut", stone.get("cut")}, {"Polish", stone.get("pol")}, {"Symmetry", stone.get("sym")},
                {"Fluorescence", stone.get("fl")}, {"Depth %", stone.get("depth")}, {"Table %", stone.get("table")},
                {"Crown angle", stone.get("cra")}, {"Pavilion angle", stone.get("pava")}, {"Girdle %", stone.get("girdle")},
                {"Key to symbols", stone.get("keysym")}, {"Comments", stone.get("comment")}};
        StringBuilder table = new StringBuilder("<table border=\"1\" cellpadding=\"4\" style=\"border-collapse:collapse\">");
        for (String[] line : lines) {
            table.append("<tr><th align=\"left\">").append(line[0]).append("</th><td>").append(html(line[1])).append("</td></tr>");
        }
        table.append("</table>");
        return page(stone.get("lab") + " report " + stone.get("certno"), table.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + html(title) + "</title></head><body style=\"font-family:sans-serif;text-align:center\"><h3>"
                + html(title) + "</h3>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
