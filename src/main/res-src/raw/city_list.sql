-- The bundled address database src/main/res/raw/city_list (read by AddressLocalDataManager).
-- Rebuild: sqlite3 src/main/res/raw/city_list < src/main/res-src/raw/city_list.sql  (remove the old file first)
-- Provinces with a code above 650000 (Hong Kong, Macao) are left out of the province list by the app.
CREATE TABLE sp_xz_province (code INTEGER, name TEXT);
CREATE TABLE sp_xz_county (name TEXT, full_name TEXT);
CREATE TABLE sp_xz_district (name TEXT, full_name TEXT);

INSERT INTO sp_xz_province VALUES
  (110000, '北京市'),
  (310000, '上海市'),
  (320000, '江苏省'),
  (330000, '浙江省'),
  (440000, '广东省'),
  (510000, '四川省'),
  (650000, '新疆维吾尔自治区'),
  (810000, '香港特别行政区'),
  (820000, '澳门特别行政区');

INSERT INTO sp_xz_county VALUES
  ('北京市', '北京市'),
  ('上海市', '上海市'),
  ('南京市', '江苏省南京市'),
  ('苏州市', '江苏省苏州市'),
  ('杭州市', '浙江省杭州市'),
  ('宁波市', '浙江省宁波市'),
  ('广州市', '广东省广州市'),
  ('深圳市', '广东省深圳市'),
  ('佛山市', '广东省佛山市'),
  ('成都市', '四川省成都市'),
  ('乌鲁木齐市', '新疆维吾尔自治区乌鲁木齐市');

INSERT INTO sp_xz_district VALUES
  ('东城区', '北京市东城区'),
  ('朝阳区', '北京市朝阳区'),
  ('海淀区', '北京市海淀区'),
  ('黄浦区', '上海市黄浦区'),
  ('浦东新区', '上海市浦东新区'),
  ('玄武区', '江苏省南京市玄武区'),
  ('鼓楼区', '江苏省南京市鼓楼区'),
  ('姑苏区', '江苏省苏州市姑苏区'),
  ('西湖区', '浙江省杭州市西湖区'),
  ('鄞州区', '浙江省宁波市鄞州区'),
  ('越秀区', '广东省广州市越秀区'),
  ('天河区', '广东省广州市天河区'),
  ('番禺区', '广东省广州市番禺区'),
  ('福田区', '广东省深圳市福田区'),
  ('南山区', '广东省深圳市南山区'),
  ('禅城区', '广东省佛山市禅城区'),
  ('高新区', '四川省成都市高新区'),
  ('天山区', '新疆维吾尔自治区乌鲁木齐市天山区');
