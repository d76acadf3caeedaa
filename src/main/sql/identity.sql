-- The asset database identity.db (assets/databases/, read through SQLiteAssetHelper), built from
-- this file at build time. Version 5 is IdentityDatabaseHelper's DATABASE_VERSION.
PRAGMA user_version = 5;

CREATE TABLE "Area" (
    "areaId" INTEGER PRIMARY KEY NOT NULL,
    "areaName" TEXT
);

CREATE TABLE "CarNumber" (
    "cityId" INTEGER PRIMARY KEY NOT NULL,
    "provinceId" INTEGER NOT NULL,
    "cityCode" TEXT,
    "provinceName" TEXT,
    "provinceShortName" TEXT,
    "cityName" TEXT,
    "provincePinyin" TEXT,
    "cityPinyin" TEXT,
    "shortPinyin" TEXT
);

CREATE TABLE "PhoneNum" (
    "code" TEXT PRIMARY KEY NOT NULL,
    "province" TEXT,
    "city" TEXT,
    "corporation" TEXT
);

CREATE TABLE "Postcode" (
    "postcode" TEXT,
    "areaId" INTEGER NOT NULL,
    "places" TEXT,
    "province" TEXT,
    "city" TEXT,
    "area" TEXT
);
