-- Tables of the Assenze Qapp (columns as the DBCodes of TipoAssenza and Assenza)
create table if not exists QASS_TIPIASSENZA (
  IDTIPOASSENZA varchar(20) not null primary key,
  DESCRIPTIONTIPOASSENZA varchar(50),
  MANDATORYDESCRIPTIOTIPOASSENZA int,
  DEFAULTWHOLEDAYTIPOASSENZA int,
  ACTIVETIPOASSENZA int,
  CODETIPOASSENZA varchar(50),
  REQUIREDWITHEMPLOYEESTIPOASSENZA int
);

create table if not exists QASS_ASSENZE (
  IDASSENZA varchar(20) not null primary key,
  IDTIPOASSENZA varchar(20) not null,
  DATEASSENZA datetime not null,
  DESCRIPTIONASSENZA varchar(500),
  DURATIONASSENZA float not null,
  STARTTIMEASSENZA datetime,
  ENDTIMEASSENZA datetime,
  ID_DIPENDENTE int,
  CREATIONDATETIMEASSENZA datetime not null,
  CREATEDBYASSENZA varchar(20),
  LASTMODIFIEDDATETIMEASSENZA datetime,
  LASTMODIFIEDBYASSENZA varchar(20),
  AUTHORIZATIONLEVELASSENZA int not null,
  PERSONALEASSENZA varchar(500)
);
