-- Example rows of the host database for the start command (README)
merge into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) key (ID_DIPENDENTE) values (1, 'Rossi', 'Mario', 101, '1');
merge into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) key (ID_DIPENDENTE) values (2, 'Bianchi', 'Anna', 102, '1');
delete from DIS_PARAMETRI;
insert into DIS_PARAMETRI (ORARIO_INIZIO) values (9.0);
