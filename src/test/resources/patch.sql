UPDATE missing_table SET name = 'none';
UPDATE item SET name = 'pear, patched' WHERE id = 2;
