/*
 * Checks the commission schedule written when an order line is saved. orderLine builds an article
 * with its own base code and a commission with the given recurrence, span and duration. It then
 * saves an order line that refers to the article by that code. update re-saves the line by id and
 * reads its schedule ordered by start. assertStartsStepBy requires row i to start i * months
 * months after the current month.
 */
package com.dralerex.commissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralerex.HostTestSupport;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OrderLineScheduleTest extends HostTestSupport {

    private String person;
    private String commission;

    /** An order of the person with a line of an article whose commission has these settings. */
    private String orderLine(String recurring, String span, String duration) throws Exception {
        // The code differs for each recurrence and span pair, so each line in a test matches its
        // own article.
        String code = "ART" + recurring.hashCode() + span;
        String article = save("ArticlesRegistry", "articlesBaseCode=" + code, "description=Tappeto");
        commission = save("ArticlesCommissions", "id_ArticlesRegistry=" + article, "recurringTypes=" + recurring,
                "repeatsType=" + span, "maxDuration=" + duration, "commissionsPrize=100");
        // The order belongs to P1, so the schedule rows go to the person saved with that code.
        String order = save("OrderManagment", "personCode=P1");
        return save("OrderManagmentList", "id_OrderManagment=" + order, "codTot=" + code);
    }

    /** Updates the line as the host's order form does and gives back its schedule, oldest first. */
    private List<Map<String, Object>> update(String line) throws Exception {
        save("OrderManagmentList", "id_OrderManagmentList=" + line);
        return query("SELECT * FROM ListCommissionsForPersonn WHERE orderListCode = ? ORDER BY dateStartCommissions", line);
    }

    private static void assertStartsStepBy(int months, List<Map<String, Object>> rows) {
        // Row 0 starts in the current month; with a 12-month step, row 2 falls 24 months later.
        YearMonth first = YearMonth.now();
        for (int i = 0; i < rows.size(); i++) {
            long start = ((Number) rows.get(i).get("dateStartCommissions")).longValue();
            // Only year and month are compared, in the system zone, so the day of the start does
            // not matter.
            assertEquals(first.plusMonths((long) i * months), YearMonth.from(Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault())), "row " + i);
        }
    }

    @Test
    void updatingAnOrderLineWritesTheScheduleOnce() throws Exception {
        // OGNI MESE over 2 ANNO gives 24 monthly rows
        person = save("CustomersAndSuppliers", "personCode=P1", "personName=Ada");
        String line = orderLine("OGNI MESE", "ANNO", "2");
        long before = System.currentTimeMillis();
        List<Map<String, Object>> rows = update(line);
        assertEquals(24, rows.size());
        assertStartsStepBy(1, rows);
        // The first row starts no earlier than the update itself.
        assertTrue(((Number) rows.get(0).get("dateStartCommissions")).longValue() >= before);
        for (Map<String, Object> row : rows) {
            assertEquals(person, row.get("id_CustomersAndSuppliers"));
            assertEquals(commission, row.get("id_ArticlesCommissions"));
            assertEquals("OGNI MESE", row.get("recurringTypes"));
            assertEquals(100.0, ((Number) row.get("prizeCommission")).doubleValue());
            assertEquals(false, row.get("expired"));
        }
        // A second update still gives 24 rows, so the schedule is not written twice.
        assertEquals(24, update(line).size());
    }

    @Test
    void eachRecurrenceGivesItsNumberOfRowsAndStep() throws Exception {
        save("CustomersAndSuppliers", "personCode=P1");
        // UNA TANTUM gives one row even with an empty span and duration.
        assertEquals(1, update(orderLine("UNA TANTUM", "", "")).size());
        List<Map<String, Object>> monthly = update(orderLine("OGNI MESE", "MESE", "3"));
        assertEquals(3, monthly.size());
        assertStartsStepBy(1, monthly);
        List<Map<String, Object>> yearly = update(orderLine("OGNI ANNO", "ANNO", "2"));
        assertEquals(2, yearly.size());
        // OGNI ANNO over 2 ANNO gives 2 rows, 12 months apart.
        assertStartsStepBy(12, yearly);
        // MAI writes no schedule.
        assertEquals(0, update(orderLine("MAI", "MESE", "3")).size());
    }
}
