-- The bundled car database src/main/res/raw/car_list (read by CarDataBeanManager and CarDataManager).
-- Rebuild: sqlite3 src/main/res/raw/car_list < src/main/res-src/raw/car_list.sql  (remove the old file first)
-- brand: the car brands; type: the series of a brand (carBrand_id); time: the model years of a type (type_id).
CREATE TABLE brand (id INTEGER PRIMARY KEY, car_brand TEXT);
CREATE TABLE type (id INTEGER PRIMARY KEY, carBrand_id INTEGER, car_manufacturer TEXT, car_series TEXT);
CREATE TABLE time (type_id INTEGER, car_time TEXT);

INSERT INTO brand VALUES
  (1, '奥迪'),
  (2, '宝马'),
  (3, '本田'),
  (4, '比亚迪'),
  (5, '大众'),
  (6, '丰田');

INSERT INTO type VALUES
  (1, 1, '一汽-大众奥迪', 'A4L'),
  (2, 1, '一汽-大众奥迪', 'Q5'),
  (3, 2, '华晨宝马', '3系'),
  (4, 2, '华晨宝马', '5系'),
  (5, 3, '广汽本田', '雅阁'),
  (6, 3, '东风本田', '思域'),
  (7, 4, '比亚迪', '秦'),
  (8, 5, '一汽-大众', '速腾'),
  (9, 5, '上汽大众', '帕萨特'),
  (10, 6, '一汽丰田', '卡罗拉'),
  (11, 6, '广汽丰田', '凯美瑞');

INSERT INTO time VALUES
  (1, '2016款'), (1, '2017款'),
  (3, '2016款'), (3, '2017款'),
  (5, '2016款'), (5, '2017款'),
  (7, '2016款'),
  (8, '2015款'), (8, '2016款'), (8, '2017款'),
  (9, '2016款'), (9, '2017款'),
  (10, '2016款'), (10, '2017款'),
  (11, '2017款');
